/*
 * Builds the dashboard card that shows the unclaimed reward with the latest expiry date.
 * createView looks up the views, bolds the titles and calls loadRewards. loadRewards either hides
 * the card for non-primary drivers or when a resource flag is set, or reads all rewards from the
 * local database on an IO thread and passes them to updateRewards on the main thread.
 * updateRewards keeps rewards with status 5, sorts them by expiry, and fills in the title, a
 * styled expiry line and a choose-reward button; when none are left it shows an empty-state
 * message.
 */
package com.talvario.drivewell.cards;

import androidx.core.content.ContextCompat;
import com.talvario.drivewell.app.DwApplication;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.AdapterActionClickListener;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.api.response.Current;
import com.talvario.drivewell.dao.RewardDao;
import com.talvario.drivewell.ui.VoucherActivity;
import com.talvario.drivewell.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class VitalityActiveRewardsCardManager extends DashboardCardManager {

	private TextView chooseReward;
	private TextView expireDate;
	private ProgressBar progressBar;

	private View layout;

	private TextView rewardTitle;

	private RewardDao rewardDao;

	private View mainLayout;

	private SPService spService;

	/**
	 * Expiry strings arrive as yyyy-MM-dd and are shown day first with the full month name; both
	 * formats use the device's default locale.
	 */
	SimpleDateFormat dateFormatFrom = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat dateFormatTo = new SimpleDateFormat("dd MMMM yyyy");

	public VitalityActiveRewardsCardManager() {
		super(R.layout.vitality_active_rewards_card);
	}

	@Override
	public View createView() {
		super.createView();
		chooseReward = (TextView) mCardView.findViewById(R.id.chooseReward);

		// The same newRewardsFragment flag decides in handleRewardClick whether a click opens the
		// wallet fragment or the voucher activity.
		if (mActivity.getResources().getBoolean(R.bool.newRewardsFragment)){
			chooseReward.setText(mActivity.getResources().getString(R.string.shop_for_a_reward));
		} else{
			chooseReward.setText(mActivity.getResources().getString(R.string.choose_reward));
		}

		expireDate = (TextView) mCardView.findViewById(R.id.expireDate);
		progressBar = (ProgressBar) mCardView.findViewById(R.id.active_rewards_progress);
		layout = mCardView.findViewById(R.id.activeRewardsLayout);
		mainLayout = mCardView.findViewById(R.id.activeRewardsMainLayout);

		// This must run before loadRewards, because setTextStyle assigns rewardTitle and
		// updateRewards writes to that field.
		setTextStyle();

		loadRewards();

		return mCardView;
	}

	private void setTextStyle(){
		TextView textView = mCardView.findViewById(R.id.activeRewards);
		textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

		rewardTitle = mCardView.findViewById(R.id.rewardTitle);
		rewardTitle.setTypeface(rewardTitle.getTypeface(), Typeface.BOLD);
	}

	public void loadRewards() {
		if (spService == null) {
			spService = SPService.getSPService(mActivity);
		}

		String driverType = spService.getDriverType();

		boolean isNonPrimary = false;
		// A null or empty driver type counts as primary. Only a non-empty type other than the
		// three listed, or the hideLatestRewardCard flag, hides the card.
		if (!TextUtils.isEmpty(driverType) && !driverType.equals("PRIMARY_DRIVER") && !driverType.equals("PLANHOLDER_AND_PRIMARY_DRIVER") && !driverType.equals("FLEET_DRIVER")) {
			isNonPrimary = true;
		} else if (DwApplication.getApplication().getResources().getBoolean(R.bool.hideLatestRewardCard)) {
			isNonPrimary = true;
		}


		if (!isNonPrimary) {
			rewardDao = mActivity.getAppDatabase().rewardDao();
			// Query errors are only printed and updateRewards is never called, so the progress bar
			// stays visible on that path.
			rewardDao.getAll()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(rewards -> updateRewards(rewards), Throwable::printStackTrace);
		} else {
			setNonPrimary();
		}

	}

	private void updateRewards(List<Current> currents) {
		progressBar.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);

		currents = getUnclaimedCurrents(currents);

		// getUnclaimedCurrents returns null only when its input is null, and that case shows the
		// empty state.
		if (currents != null && currents.size() > 0) {
			Current current = findLast(currents);
			rewardTitle.setText(current.goalDescription);
			getExpireDateText(current.expiryDate);
			chooseReward.setVisibility(View.VISIBLE);
			chooseReward.setOnClickListener(new AdapterActionClickListener(this, 2, current));
		} else {
			setEmpty();
		}
	}

	// Opens the wallet or the voucher screen for the chosen reward
	public static void handleRewardClick(VitalityActiveRewardsCardManager manager,
										  Current current, View view) {
		if (manager.mActivity.getResources().getBoolean(R.bool.newRewardsFragment)) {
			manager.mActivity.showFragment("WalletFragment");
		} else {
			Intent intent = new Intent(manager.mActivity, VoucherActivity.class);
			intent.putExtra(VoucherActivity.REWARD_NO, current.rewardNo);
			manager.mActivity.startActivity(intent);
		}
	}

	private Current findLast(List<Current> currents) {

		// Sorts the caller's list in place with the latest expiry first, so index 0 is the reward
		// that expires last; the list is never empty here because updateRewards checks its size
		// first.
		Collections.sort(currents, new

				DispatchingComparator(0));

		return currents.get(0);
	}

	// Orders by expiry date, latest first
	public static int compareByExpiry(Current lhs, Current rhs) {
		// The arguments are swapped to give descending order. A positive result means rhs expires
		// later, so rhs sorts first. Comparing the yyyy-MM-dd strings directly gives the same
		// order as the dates. A null expiryDate on either reward throws NullPointerException.
		return (rhs.expiryDate.compareTo(lhs.expiryDate));
	}

	private
	void getExpireDateText(String expiryDateString) {
		Date when = null;
		try {
			when = dateFormatFrom.parse(expiryDateString);

			String expireText = dateFormatTo.format(when);
			String expireOnText = mActivity.getResources().getString(R.string.rewards_reward_expires, dateFormatTo.format(when));
			expireOnText = CommonUtils.replaceArabicDigits(expireOnText);

			SpannableString ss = new SpannableString(expireOnText);

			// The styled span covers the last expireText.length() characters, which assumes the
			// string resource puts the date at the end. For example, a 30-character message ending
			// in a 13-character date colours characters 17 to 30.
			int startIndexOfLink = expireOnText.length() - expireText.length();
			ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.main_color)), startIndexOfLink,
					expireOnText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new StyleSpan(Typeface.BOLD), startIndexOfLink,
					expireOnText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			expireDate.setText(ss);

		} catch (ParseException e) {
			// An unparseable date leaves expireDate showing whatever text it had before.
			e.printStackTrace();
		}
	}

	private List<Current> getUnclaimedCurrents(List<Current> currents) {
		if (currents == null) {
			return null;
		}
		List<Current> unclaimedCurrents = new ArrayList<>();
		for (Current current : currents) {
			// status 5 marks an unclaimed reward
			if (current.statusCd.intValue() == 5) {
				unclaimedCurrents.add(current);
			}
		}
		return unclaimedCurrents;
	}

	private void setEmpty() {
		chooseReward.setVisibility(View.GONE);
		rewardTitle.setText(mActivity.getResources().getString(R.string.driving_well_is_rewarded));
		expireDate.setText(mActivity.getString(R.string.empty_rewards_card_message));
	}

	private void setNonPrimary() {
		// No rewards are queried on this path; hiding mainLayout removes the card content while
		// the spinner is hidden on its own.
		mainLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

}
