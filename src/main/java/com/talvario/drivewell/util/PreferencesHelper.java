/*
 * Stores and reads the app's driving-points, status, score and dialog-time values in one private
 * SharedPreferences file named by PREFERENCES_NAME, reached through the application object. Each
 * put method writes a single key with apply, which commits asynchronously. Each get method returns
 * the stored value, or else a fallback: a string resource, a literal, or zero. Instances hold no
 * values of their own, so all of them read and write the same file. existVitalityStatusInfo tells
 * whether the status values have been written, and clear wipes the whole file.
 */
package com.talvario.drivewell.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApplication;

import java.util.Date;

public class PreferencesHelper {

	/**
	 * Keys inside the preferences file; renaming any of these strings leaves values already stored
	 * under the old key unreachable.
	 */
	private static final String PREFERENCES_NAME = "com.talvario.drivewell.app.SHARED_PREFERENCES";
	private static final String DAILY_DRIVE_POINTS = "com.talvario.drivewell.app.DAILY_DRIVE_POINTS";
	private static final String LOST_DAILY_DRIVE_POINTS = "com.talvario.drivewell.app.LOST_DAILY_DRIVE_POINTS";
	private static final String CURR_VITA_DRIVE_PTS = "com.talvario.drivewell.app.CURR_VITA_DRIVE_PTS";
	private static final String PROGRAM_STATUS_DESCR = "com.talvario.drivewell.app.PROGRAM_STATUS_DESCR";
	private static final String POINTS_TO_NEXT_STATUS = "com.talvario.drivewell.app.POINTS_TO_NEXT_STATUS";
	private static final String NEXT_STATUS_DESCR = "com.talvario.drivewell.app.NEXT_STATUS_DESCR";
	private static final String MAX_SCORE = "com.talvario.drivewell.app.MAX_SCORE";
	private static final String SCORE = "com.talvario.drivewell.app.SCORE";
	private static final String USER_SCORE_KM = "com.talvario.drivewell.app.USER_SCORE_KM";
	private static final String UPDATE_TRIP_ICONS = "com.talvario.drivewell.app.UPDATE_TRIP_ICONS";

	/**
	 * Both are resolved once in the constructor from DwApplication.getApplication(), so the
	 * application object must exist before any PreferencesHelper is created.
	 */
	private SharedPreferences sharedPreferences;
	private Resources resources;

	/**
	 * Unlike the private keys above, these two are public and not final, so other code can refer
	 * to them; they hold epoch milliseconds written by the set methods below.
	 */
	public static String PREF_SHOWED_RECORDING_DIALOG_TIME = "PREF_SHOWED_RECORDING_DIALOG_TIME";
	public static String PREF_SHOWED_LABEL_DIALOG_TIME = "PREF_SHOWED_LABEL_DIALOG_TIME";

	public PreferencesHelper() {
		sharedPreferences = DwApplication.getApplication().getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		resources = DwApplication.getApplication().getResources();
	}

	public void putDailyDrivePoints(String value) {
		sharedPreferences.edit().putString(DAILY_DRIVE_POINTS, value).apply();
	}

	public String getDailyDrivePoints() {
		// The resource default is looked up on every call, even when a stored value exists,
		// because Java evaluates the argument before getString runs.
		return sharedPreferences.getString(DAILY_DRIVE_POINTS,
				resources.getString(R.string.daily_current_points_defaults));
	}

	public void putLostDailyDrivePoints(String value) {
		sharedPreferences.edit().putString(LOST_DAILY_DRIVE_POINTS, value).apply();
	}

	public String getLostDailyDrivePoints() {
		return sharedPreferences.getString(LOST_DAILY_DRIVE_POINTS,
				resources.getString(R.string.daily_current_points_lost_points_defaults));
	}

	public void putCurrVitaDrivePoints(String value) {
		sharedPreferences.edit().putString(CURR_VITA_DRIVE_PTS, value).apply();
	}

	public String getCurrVitaDrivePoints() {
		// "-" is shown until a points value has been stored.
		return sharedPreferences.getString(CURR_VITA_DRIVE_PTS, "-");
	}

	public void putProgramStatusDescription(String value) {
		sharedPreferences.edit().putString(PROGRAM_STATUS_DESCR, value).apply();
	}

	public String getProgramStatusDescription() {
		// Falls back to the literal "Blue" when no status has been stored yet.
		return sharedPreferences
				.getString(PROGRAM_STATUS_DESCR, "Blue");
	}

	public String getNextStatusDescription() {
		return sharedPreferences
				.getString(NEXT_STATUS_DESCR, "Bronze");
	}

	public void putNextStatusDescription(String value) {
		sharedPreferences.edit().putString(NEXT_STATUS_DESCR, value).apply();
	}

	public void putPointsToNextStatus(int value) {
		sharedPreferences.edit().putInt(POINTS_TO_NEXT_STATUS, value).apply();
	}

	public int getPointsToNextStatus() {
		// Falls back to 300 when nothing has been stored.
		return sharedPreferences.getInt(POINTS_TO_NEXT_STATUS, 300);
	}

	public void putMaxScore(int value) {
		sharedPreferences.edit().putInt(MAX_SCORE, value).apply();
	}

	public int getMaxScore() {
		// Falls back to 60 when nothing has been stored.
		return sharedPreferences.getInt(MAX_SCORE, 60);
	}

	public float getScore() {
		// Score is stored as a float; putScore narrows the caller's double, so a value read back
		// may differ from the one written in later decimal places.
		return sharedPreferences.getFloat(SCORE, 0);
	}

	public float getUserScoreKm() {
		return sharedPreferences.getFloat(USER_SCORE_KM, 0);
	}

	public boolean existVitalityStatusInfo() {
		// Returns true only when all four of these keys have been written since the last clear,
		// which means the matching getters return stored values rather than their defaults.
		return sharedPreferences.contains(PROGRAM_STATUS_DESCR) && sharedPreferences.contains(CURR_VITA_DRIVE_PTS)
				&& sharedPreferences.contains(POINTS_TO_NEXT_STATUS) && sharedPreferences.contains(NEXT_STATUS_DESCR);
	}

	public void putScore(double score) {
		sharedPreferences.edit().putFloat(SCORE, (float) score).apply();
	}

	public void putUserScoreKm(double distance) {
		sharedPreferences.edit().putFloat(USER_SCORE_KM, (float) distance).apply();
	}

	public void clear(){
		// Removes every key in this file, including both dialog timestamps. Afterwards the getters
		// return their defaults and the two time getters return null.
		sharedPreferences.edit().clear().apply();
	}

	public void setShowedRecordingDialogTime() {
		// Wall-clock time in milliseconds since the epoch, so a change to the device clock shifts
		// what is stored.
		long time = new Date().getTime();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(PREF_SHOWED_RECORDING_DIALOG_TIME, time);
		editor.apply();
	}

	public Date getShowedRecordingDialogTime() {
		long milliseconds = sharedPreferences.getLong(PREF_SHOWED_RECORDING_DIALOG_TIME, 0);
		// A stored 0 is the getLong default and means never set, so null is returned; a timestamp
		// of exactly epoch 0 would read the same way.
		return (milliseconds == 0) ? null : new Date(milliseconds);
	}

	public void setShowedLabelDialogTime() {
		long time = new Date().getTime();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(PREF_SHOWED_LABEL_DIALOG_TIME, time);
		editor.apply();
	}

	public Date getShowedLabelDialogTime() {
		long milliseconds = sharedPreferences.getLong(PREF_SHOWED_LABEL_DIALOG_TIME, 0);
		return (milliseconds == 0) ? null : new Date(milliseconds);
	}
}
