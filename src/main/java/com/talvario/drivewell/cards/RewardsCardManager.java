/*
 * Builds a dashboard card that shows the user's driving score as one horizontal bar against the
 * reward thresholds, with a line of text about the reward earned and when it is next due.
 * createView finds the chart and body views, reads the y-axis bounds from integer resources and
 * loads the reward settings through RewardsHelper. onDashboardResumed then requests the user
 * summary and passes its score to onNext, which redraws the chart and the text. onNext relies on
 * createView having run first, since it reads mChart, mBody, yAxisMin and yAxisLabelCount, which
 * are set there. getNextRewardDate and the nested formatter read the same RewardsHelper settings
 * and yAxisMin.
 */
package com.talvario.drivewell.cards;

import androidx.core.content.ContextCompat;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.RewardsHelper;
import com.talvario.drivewell.types.RewardSettings;
import com.talvario.drivewell.util.FrontendUtilities;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.UserSummary;
import com.talvario.sdk.types.UserSummaryResponse;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RewardsCardManager extends DashboardCardManager {
	public static final String TAG = "ActiveRewardsCardManager";

	/**
	 * Reward settings loaded in createView; when they are null the card is disabled there.
	 */
	RewardSettings mRewardSettings = null;
	private HorizontalBarChart mChart;
	private TextView mBody;
	/**
	 * Lowest score shown on both y axes, read from resources in createView; scores below it are
	 * drawn at this value.
	 */
	private int yAxisMin;
	/**
	 * Requested number of left-axis labels; onNext clamps it to between 2 and 25.
	 */
	private int yAxisLabelCount;

	public RewardsCardManager() {
		super(R.layout.rewards_card);
	}

	public void openRewardsFromCard(View v) {
		getActivity().showFragment("RewardsFragment");
	}

	/**
	 * Returns the end of the reward period that contains now, or null when the program has not
	 * started, has already ended, or the interval is not a positive number of days. Periods are
	 * counted whole from the program start: with a 7-day interval and now 10 days after the start,
	 * delta / interval is 1, so the next date is the start plus 14 days. If now falls exactly on a
	 * boundary, the following boundary is returned.
	 */
	private Date getNextRewardDate() {
		Date now = new Date();
		Date programStartDateTime = RewardsHelper.settings().programStartDateTime;
		// A missing start date is treated as the epoch, so periods are counted from there.
		if (programStartDateTime == null) {
			programStartDateTime = new Date(0);
		}
		Date programEndDateTime   = RewardsHelper.settings().programEndDateTime;
		int rewardIntervalInDays = RewardsHelper.settings().rewardIntervalDays;

		// if we're not in a reward program, do nothing!
		if (programStartDateTime.after(now)
			|| (programEndDateTime != null && programEndDateTime.before(now))
			|| rewardIntervalInDays <= 0) {
			CLog.e(TAG, "Invalid reward parameters: programStartDateTime="+programStartDateTime +
			" programEndDateTime="+programEndDateTime +
			" rewardIntervalInDays="+rewardIntervalInDays);
			return null;
		}

		long intervalInMillis = TimeUnit.DAYS.toMillis(1) * rewardIntervalInDays;
		long delta = now.getTime() - programStartDateTime.getTime();

		// Integer division drops the partial period already under way.
		long numPeriods = delta / intervalInMillis;
		long nextTimeInMillis = programStartDateTime.getTime() + intervalInMillis * (numPeriods + 1);

		Date nextRewardDate = new Date(nextTimeInMillis);
		CLog.v(TAG, "programStartDateTime="+programStartDateTime+" nextRewardDate="+nextRewardDate);
		return nextRewardDate;
	}

	@Override
	public View createView() {
		super.createView();
		View v = getCardView();

		TextView title = (TextView) v.findViewById(R.id.card_title);
		mBody = (TextView) v.findViewById(R.id.body);
		title.setTypeface(title.getTypeface(), Typeface.BOLD);

		v.setOnClickListener(view -> openRewardsFromCard(view));

		mChart = v.findViewById(R.id.chart);
		yAxisMin = getActivity().getResources().getInteger(R.integer.rewardsYaxisMin);
		yAxisLabelCount = getActivity().getResources().getInteger(R.integer.rewardsYaxisLabelCount);

		// Settings must be initialised from the model before settings() is read on the next line.
		RewardsHelper.init(getActivity().getModel());
		mRewardSettings = RewardsHelper.settings();
		if (mRewardSettings == null) {
			setEnable(false);
		}

		v.setOnClickListener(view -> mActivity.showFragment("RewardsFragment"));

		return v;
	}

	@Override
	public void onDashboardResumed() {
		super.onDashboardResumed();
		// The outcome arrives through one of four callbacks, and only skipped and post lead to a
		// chart update; deauthorized and enqueued leave the card as it is.
		mModel.getAccountManager().pullUserSummary(Delay.OK, new QueuedNetworkCallback<UserSummaryResponse>() {
			@Override
			public void deauthorized(UserSummaryResponse response) {

			}

			@Override
			public void skipped() {
				// When the request is skipped the cached summary is used, and nothing is drawn if
				// no summary is cached.
				UserSummary userSummary = mModel.getAccountManager().getUserSummary(); // get from cache
				if (userSummary != null) {
					onNext(userSummary.score);
				}
			}

			@Override
			public void post(UserSummaryResponse userSummaryResponse) {
				onNext(userSummaryResponse.score);
			}

			@Override
			public void enqueued() {

			}
		});
	}

	/**
	 * Rebuilds the chart and body text for one score. The bar is drawn at the score, or at
	 * yAxisMin when the score is below it, so with yAxisMin 50 a score of 42 draws a bar at 50.
	 * Both axes span yAxisMin to 100, a black limit line marks yAxisMin, and one labelled limit
	 * line is added for each reward level. The body text then either names the reward and the next
	 * reward date or shows the no-reward string.
	 */
	public void onNext(float score) {
		CLog.v(TAG, "score="+score);

		ArrayList<BarEntry> entries = new ArrayList<>();
		entries.add(new BarEntry(0f, score > yAxisMin ? score : yAxisMin));
		BarDataSet set = new BarDataSet(entries, null);

		int color = ContextCompat.getColor(mActivity, R.color.rewards_card_bar_background);
		// single bar color
		set.setColor(color);
		BarData data = new BarData(set);
		data.setBarWidth(9f);
		mChart.setData(data);

		// hide legend
		mChart.getLegend().setEnabled(false);
		// hide x-axis
		AxisBase xAxis = mChart.getXAxis();
		xAxis.setDrawLabels(false);
		xAxis.setDrawGridLines(false);
		// setup y-axis on LHS (score), range from yAxisMin to 100
		AxisBase yAxis = mChart.getAxisLeft();
		yAxis.setDrawGridLines(false);
		float leftMin = yAxisMin;
		yAxis.setAxisMinimum(leftMin);
		yAxis.setAxisMaximum(100f);
		// label count is kept between 2 and 25
		int labelCount = yAxisLabelCount;
		if (labelCount > 25) {
			labelCount = 25;
		}
		yAxis.setLabelCount(labelCount < 2 ? 2 : labelCount, false);
		yAxis.setValueFormatter(new ScoreYAxisValueFormatter());
		// setup y-axis, hide label on RHS
		AxisBase yAxis2 = mChart.getAxisRight();
		yAxis2.setDrawGridLines(false);
		// The right axis gets the same range as the left so the bar scales the same against both;
		// only its labels are hidden.
		float rightMin = yAxisMin;
		yAxis2.setAxisMinimum(rightMin);
		yAxis2.setAxisMaximum(100f);
		yAxis2.setDrawLabels(false);

		LimitLine minLimitLine = new LimitLine(yAxisMin, null);
		minLimitLine.setLineColor(Color.BLACK);
		minLimitLine.setLineWidth(0.5f);
		List<LimitLine> limitLines = yAxis.getLimitLines();
		limitLines.add(minLimitLine);
		// Only a log warning is written; the extra lines are still kept on the axis.
		if (limitLines.size() > 6) {
			Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?");
		}

		// Starts at 1000 and is lowered to the smallest threshold seen, truncated to int; an empty
		// level list leaves it at 1000.
		int minReward = 1000;
		RewardSettings.RewardLevels bestRewardLevels = null;
		String rewardLabel = null;
		for (RewardSettings.RewardLevels rl : mRewardSettings.rewardLevels) {
			float reward = rl.scoreThreshold;
			// Each level's label combines the reward units and amount through the
			// rewards_value_format string; the same text labels the limit line and, for the chosen
			// level, goes into the body text.
			String value = String.format(mActivity.getString(R.string.rewards_value_format), RewardsHelper.settings().rewardUnits, rl.rewardAmount);
			LimitLine llXAxis = new LimitLine(reward, value);
			llXAxis.setLineColor(ContextCompat.getColor(mActivity, R.color.dark_gray_3));
			llXAxis.setLineWidth(2f);
			llXAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.dark_gray_3));
			llXAxis.setTextSize(12f);
			limitLines.add(llXAxis);
			if (limitLines.size() > 6) {
				Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?");
			}

			if (reward < minReward) {
				minReward = (int) reward;
			}
			// The last level whose threshold the score reaches wins, and the first level is always
			// taken as a seed. The right reward is picked only if levels are ordered by ascending
			// threshold.
			if (bestRewardLevels == null || score >= rl.scoreThreshold) {
				bestRewardLevels = rl;
				rewardLabel = value;
			}
		}

		mChart.setDescription(null);
		// animate the bar's Y phase from 0 to 1 over 2.5 seconds with linear easing
		HorizontalBarChart chart = mChart;
		Easing.EasingOption easingOption = Easing.EasingOption.Linear;
		ChartAnimator chartAnimator = chart.getAnimator();
		ObjectAnimator phaseAnimator = ObjectAnimator.ofFloat(chartAnimator, "phaseY", new float[]{0f, 1f});
		TimeInterpolator interpolator;
		// easingOption is fixed to Linear, which has no case of its own, so the default branch
		// supplies Easing.Linear.
		switch (easingOption) {
			case EaseInQuad:
				interpolator = Easing.EaseInQuad;
				break;
			case EaseOutQuad:
				interpolator = Easing.EaseOutQuad;
				break;
			case EaseInOutQuad:
				interpolator = Easing.EaseInOutQuad;
				break;
			case EaseInCubic:
				interpolator = Easing.EaseInCubic;
				break;
			case EaseOutCubic:
				interpolator = Easing.EaseOutCubic;
				break;
			case EaseInOutCubic:
				interpolator = Easing.EaseInOutCubic;
				break;
			case EaseInQuart:
				interpolator = Easing.EaseInQuart;
				break;
			case EaseOutQuart:
				interpolator = Easing.EaseOutQuart;
				break;
			case EaseInOutQuart:
				interpolator = Easing.EaseInOutQuart;
				break;
			case EaseInSine:
				interpolator = Easing.EaseInSine;
				break;
			case EaseOutSine:
				interpolator = Easing.EaseOutSine;
				break;
			case EaseInOutSine:
				interpolator = Easing.EaseInOutSine;
				break;
			case EaseInExpo:
				interpolator = Easing.EaseInExpo;
				break;
			case EaseOutExpo:
				interpolator = Easing.EaseOutExpo;
				break;
			case EaseInOutExpo:
				interpolator = Easing.EaseInOutExpo;
				break;
			case EaseInCirc:
				interpolator = Easing.EaseInCirc;
				break;
			case EaseOutCirc:
				interpolator = Easing.EaseOutCirc;
				break;
			case EaseInOutCirc:
				interpolator = Easing.EaseInOutCirc;
				break;
			case EaseInElastic:
				interpolator = Easing.EaseInElastic;
				break;
			case EaseOutElastic:
				interpolator = Easing.EaseOutElastic;
				break;
			case EaseInOutElastic:
				interpolator = Easing.EaseInOutElastic;
				break;
			case EaseInBack:
				interpolator = Easing.EaseInBack;
				break;
			case EaseOutBack:
				interpolator = Easing.EaseOutBack;
				break;
			case EaseInOutBack:
				interpolator = Easing.EaseInOutBack;
				break;
			case EaseInBounce:
				interpolator = Easing.EaseInBounce;
				break;
			case EaseOutBounce:
				interpolator = Easing.EaseOutBounce;
				break;
			case EaseInOutBounce:
				interpolator = Easing.EaseInOutBounce;
				break;
			default:
				interpolator = Easing.Linear;
				break;
		}
		phaseAnimator.setInterpolator(interpolator);
		phaseAnimator.setDuration(2500);
		phaseAnimator.addUpdateListener(animation -> chart.postInvalidate());
		phaseAnimator.start();
		// Draws the new data at once; the animator then redraws it as the phase rises.
		mChart.invalidate();

		Date nextRewardDate = getNextRewardDate();

		// The minimum distance is stored in kilometres and converted for display when miles are
		// preferred; kilometres are shown as a whole number.
		int minDistanceInKm = mRewardSettings.minimumDistanceKM;
		String distance = "", distanceUnits = "";
		if (mActivity.isMilesPreferred()) {
			distanceUnits = mActivity.getString(R.string.settings_units_miles);
			distance = FrontendUtilities.roundToString(FrontendUtilities.kilometersToMiles(minDistanceInKm));
		} else {
			distanceUnits = mActivity.getString(R.string.settings_units_km);
			distance = Integer.toString(minDistanceInKm);
		}
		String minDistanceLabel = mActivity.getString(R.string.rewards_min_distance_label, distance, distanceUnits);

		String noReward = mActivity.getString(R.string.rewards_card_no_reward);
		// The seed in the loop makes bestRewardLevels non-null whenever any level exists, so the
		// score < minReward check is what rejects a score below every threshold: with levels at
		// 70, 80 and 90, a score of 65 shows noReward. An empty level list or a null next reward
		// date also shows it.
		if (score < minReward || bestRewardLevels == null || nextRewardDate == null) {
			mBody.setText(noReward);
		} else {
			// The date uses the default locale's short format, and the filled template is parsed
			// as HTML so its markup is rendered.
			String dateString = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(nextRewardDate);
			mBody.setText(Html.fromHtml(String.format(Locale.getDefault(),
					mActivity.getString(R.string.rewards_card_has_reward),
					rewardLabel, dateString, minDistanceLabel)));
		}
	}

	/**
	 * Labels left-axis values near the bottom with the rewards_score string instead of a number:
	 * with yAxisMin 50, values up to 51 show the string and 60 shows "60". Values are truncated,
	 * not rounded.
	 */
	public class ScoreYAxisValueFormatter implements IAxisValueFormatter {

		@Override
		public String getFormattedValue(float value, AxisBase axis) {
			if (value <= yAxisMin + 1) {
				return getActivity().getString(R.string.rewards_score);
			} else {
				return "" + (int) value;
			}
		}
	}
}
