/*
 * Shows a details screen for one kind of driving event, such as hard braking, acceleration,
 * cornering, speeding or phone movement. It explains the event and lists how many drive points a
 * mild, moderate or severe occurrence deducts. Callers build the launch intent with getIntent, and
 * onCreate reads the event type back from it to fill the icon, texts and point rows. Which point
 * table is shown depends on isVD3Live, which compares today with a go-live date held in Firebase
 * Remote Config. Once that date is reached, the higher VD3 tables replace the older ones.
 */
package com.talvario.drivewell.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.di.SFirebaseRemoteConfig;
import com.talvario.drivewell.util.CommonUtils;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.sdk.types.MapEventType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TripEventActivity extends AppCompatActivity {

	/**
	 * Taken from the shared Remote Config holder when the activity is constructed; isVD3Live reads
	 * the go-live date from it on every call.
	 */
	FirebaseRemoteConfig mFirebaseRemoteConfig = SFirebaseRemoteConfig.INSTANCE.getMFirebaseRemoteConfig().getValue();

	/**
	 * Extra key written by getIntent and read in onCreate, so both must keep using this same
	 * constant.
	 */
	static final String ARG_EVENT_TYPE = "eventType";

	/**
	 * Pre-VD3 speeding deductions, which replace the common values only for SPEEDING events.
	 */
	private static final int SPEEDING_DEDUCTION_MILD_POINTS = 1;
	private static final int SPEEDING_DEDUCTION_MODERATE_POINTS = 2;
	private static final int SPEEDING_DEDUCTION_SEVERE_POINTS = 4;

	/**
	 * Pre-VD3 deductions used for braking, acceleration, cornering and any other event type that
	 * reaches the default branch.
	 */
	private static final int COMMON_DEDUCTION_MILD_POINTS = 2;
	private static final int COMMON_DEDUCTION_MODERATE_POINTS = 3;
	private static final int COMMON_DEDUCTION_SEVERE_POINTS = 4;

	/**
	 * A single value, shown inside the phone-use message text rather than in the three severity
	 * rows.
	 */
	private static final int PHONE_MOVED_DEDUCTION_POINTS = 1;

	/**
	 * VD3 speeding deductions, for example 3, 8 and 15 points for mild, moderate and severe.
	 */
	private static final int SPEEDING_VD3_DEDUCTION_MILD_POINTS = 3;
	private static final int SPEEDING_VD3_DEDUCTION_MODERATE_POINTS = 8;
	private static final int SPEEDING_VD3_DEDUCTION_SEVERE_POINTS = 15;

	/**
	 * VD3 counterparts of the common deductions, shown for non-speeding events once VD3 is live.
	 */
	private static final int COMMON_VD3_DEDUCTION_MILD_POINTS = 4;
	private static final int COMMON_VD3_DEDUCTION_MODERATE_POINTS = 8;
	private static final int COMMON_VD3_DEDUCTION_SEVERE_POINTS = 12;

	private static final int PHONE_MOVED_VD3_DEDUCTION_POINTS = 4;

	/**
	 * Assigned in onCreate before setUpSeverityValues first runs, because that method writes into
	 * them.
	 */
	private TextView mildValue;
	private TextView moderateValue;
	private TextView severeValue;
	/**
	 * Parses the go-live date at day resolution, so a parsed date is midnight of that day in the
	 * device's default time zone.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	public static Intent getIntent(Context context, MapEventType eventType) {
		Intent intent = new Intent(context, TripEventActivity.class);
		intent.putExtra(ARG_EVENT_TYPE, (Parcelable) eventType);
		return intent;
	}

	// VD3 deductions apply once the remotely configured go-live date has been reached.
	private boolean isVD3Live() {
		// A config value that doesn't match the pattern makes parse throw, so it lands in the
		// catch below.
		try {
			final String goLiveDate = mFirebaseRemoteConfig.getString(getString(R.string.vd3_go_live_date));
			final Date vd3Date = sdf.parse(goLiveDate);
			// The >= test makes VD3 live from the first millisecond of the go-live day.
			if (vd3Date != null && (Calendar.getInstance().getTimeInMillis() >= vd3Date.getTime())) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// The failure is reported to Crashlytics, and the method then falls through to return
			// false.
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
		// Any failure keeps the screen on the older, pre-VD3 deduction values.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trip_event);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The toolbar's up arrow behaves the same as the system back action.
		toolbar.setNavigationOnClickListener( v -> onBackPressed() );

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().show();

		Typeface typeface = FontUtils.getSansTypeface(this);
		Typeface typifaceBold = FontUtils.getSansBoldTypeface(this);
		Typeface typifaceSemiBold = FontUtils.getSansSemiBoldTypeface(this);

		ImageView eventIcon = findViewById(R.id.eventIcon);
		TextView title = findViewById(R.id.titleView);
		TextView message = findViewById(R.id.messageView);
		TextView mildTitle = findViewById(R.id.mildTitle);
		mildValue = findViewById(R.id.mildValue);
		TextView moderateTitle = findViewById(R.id.moderateTitle);
		moderateValue = findViewById(R.id.moderateValue);
		TextView severeTitle = findViewById(R.id.severeTitle);
		severeValue = findViewById(R.id.severeValue);

		title.setTypeface(typifaceBold);
		message.setTypeface(typeface);
		mildTitle.setTypeface(typeface);
		moderateTitle.setTypeface(typeface);
		severeTitle.setTypeface(typeface);

		mildValue.setTypeface(typifaceSemiBold);
		moderateValue.setTypeface(typifaceSemiBold);
		severeValue.setTypeface(typifaceSemiBold);

		// Pink takes precedence if both tint flags are set; with neither flag set, the arrow
		// drawable is used untinted.
		if (getResources().getBoolean(R.bool.usePinkIconsOnToolbar)) {
			getSupportActionBar().setHomeAsUpIndicator(CommonUtils.getTintedDrawable(this, ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp), ContextCompat.getColor(this, R.color.pink_color)));
		} else if (getResources().getBoolean(R.bool.useBlackIconsOnToolbar)) {
			getSupportActionBar().setHomeAsUpIndicator(CommonUtils.getTintedDrawable(this, ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp), ContextCompat.getColor(this, R.color.app_black)));
		} else {
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
		}

		if ( getIntent() != null ) {
			MapEventType eventType = (MapEventType) getIntent().getSerializableExtra(ARG_EVENT_TYPE);
			String titleText = "";
			// The common values are written first for every event type; SPEEDING then overwrites
			// them, and PHONE_MOVED hides the rows that show them.
			if (isVD3Live()) {
				setUpSeverityValues(COMMON_VD3_DEDUCTION_MILD_POINTS, COMMON_VD3_DEDUCTION_MODERATE_POINTS, COMMON_VD3_DEDUCTION_SEVERE_POINTS);
			} else {
				setUpSeverityValues(COMMON_DEDUCTION_MILD_POINTS, COMMON_DEDUCTION_MODERATE_POINTS, COMMON_DEDUCTION_SEVERE_POINTS);
			}
			switch (eventType) {
				case HARD_BRAKE:
					mildTitle.setText(R.string.mild_braking);
					moderateTitle.setText(R.string.moderate_braking);
					severeTitle.setText(R.string.severe_braking);
					eventIcon.setImageResource(R.drawable.ic_braking_event_large_red);
					titleText = getString(R.string.braking_incident);
					message.setText(R.string.event_body_braking);
					break;

				case HARD_ACCEL:
					mildTitle.setText(R.string.mild_acceleration);
					moderateTitle.setText(R.string.moderate_accelaration);
					severeTitle.setText(R.string.severe_accelaration);
					titleText = getString(R.string.acceleration_incident);
					message.setText(R.string.event_body_acc);
					eventIcon.setImageResource(R.drawable.ic_acceleration_event_big_red);
					break;

				case HARD_TURN:
					mildTitle.setText(R.string.mild_cornering);
					moderateTitle.setText(R.string.moderate_cornering);
					severeTitle.setText(R.string.severe_cornering);
					eventIcon.setImageResource(R.drawable.ic_cornering_event_large_red);
					titleText = getString(R.string.concering_incident);
					message.setText(R.string.event_body_corn);
					break;

				case SPEEDING:
					eventIcon.setImageResource(R.drawable.ic_speeding_event_large_red);
					titleText = getString(R.string.speeding_incdent);
					message.setText(R.string.speeding_body);

					mildTitle.setText(R.string.mid_event_title);
					moderateTitle.setText(R.string.moderate_event_title);
					severeTitle.setText(R.string.severe_title);

					// Replaces the common values written above, so speeding shows its own table.
					if (isVD3Live()) {
						setUpSeverityValues(SPEEDING_VD3_DEDUCTION_MILD_POINTS, SPEEDING_VD3_DEDUCTION_MODERATE_POINTS, SPEEDING_VD3_DEDUCTION_SEVERE_POINTS);
					} else {
						setUpSeverityValues(SPEEDING_DEDUCTION_MILD_POINTS, SPEEDING_DEDUCTION_MODERATE_POINTS, SPEEDING_DEDUCTION_SEVERE_POINTS);
					}
					break;
				case PHONE_MOVED:
					eventIcon.setImageResource(R.drawable.ic_phone_usage_event_large_red);
					titleText = getString(R.string.cellphone_use);
					// The point count is passed as a format argument to phone_use_body, so the
					// string resource must contain a matching placeholder.
					if (isVD3Live()) {
						message.setText(getString(R.string.phone_use_body, PHONE_MOVED_VD3_DEDUCTION_POINTS));
					} else {
						message.setText(getString(R.string.phone_use_body, PHONE_MOVED_DEDUCTION_POINTS));
					}
					// Phone events have only one deduction value, so the mild, moderate and severe
					// rows are hidden.
					findViewById(R.id.event_points_layout).setVisibility(View.GONE);
					break;
				// Unlisted types keep the common point values and the layout's default row titles,
				// and titleText stays empty.
				default:
					eventIcon.setImageResource(R.drawable.ic_acceleration_event_big_red);
					break;
			}
			// The same text goes to the toolbar, the in-page heading and the activity title.
			toolbar.setTitle(titleText);
			title.setText(titleText);
			setTitle(titleText);
		}
	}

	/**
	 * Formats each count with the same drive_points_deducted resource and writes it into the three
	 * value views.
	 */
	private void setUpSeverityValues(int deductionMildPoints, int deductionModeratePoints, int deductionSeverePoints) {
		mildValue.setText(getString(R.string.drive_points_deducted, deductionMildPoints));
		moderateValue.setText(getString(R.string.drive_points_deducted, deductionModeratePoints));
		severeValue.setText(getString(R.string.drive_points_deducted, deductionSeverePoints));
	}

	/**
	 * Only calls the superclass; the screen builds all of its content in onCreate.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
}
