/*
 * Typed access to one SharedPreferences store for session, profile, rental, consent and rate-app
 * values. AppPrefs.get supplies the store. Each getter reads one key with its own default when
 * nothing is stored. Each setter writes through one editor made at construction and applies at
 * once. getSPService lazily creates a single shared instance, which VDApi uses to save server
 * responses. That means values written on one path are visible to every holder of that instance.
 */
package com.talvario.drivewell.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.AppPrefs;
import com.talvario.sdk.util.GsonHelper;

import java.util.HashSet;

import com.google.gson.reflect.TypeToken;
public class SPService {

    public static final String STATUS_LINKED = "LINKED";
    /**
     * Holds the first instance built by getSPService; every later call returns it and ignores its
     * context argument.
     */
    private static SPService spService;
    /**
     * Made once in the constructor and reused by every setter, so each put plus apply also commits
     * anything else still pending on this same editor.
     */
    protected SharedPreferences.Editor editor;
    private Context context;
    /**
     * The string values, not the constant names, are the stored keys; changing a value leaves data
     * saved under the old key unreachable.
     */
    private final String APP_USER_ID = "APP_USER_ID";
    private final String TOKEN = "TOKEN";
    private final String ACCEPT_PRIVACY_POLICY = "ACCEPT_PRIVACY_POLICY";
    private final String RENTAL_PHONE_NUMBER = "RENTAL_PHONE_NUMBER";
    private final String RENTAL_END_DATE_MILLIS = "RENTAL_END_DATE_MILLIS";
    private final String VITALITY_SCORE = "VITALITY_SCORE";
    private final String VITALITY_STATUS = "VITALITY_STATUS";
    private final String RENTAL_SENSOR_STATUS_DESCRIPTION = "RENTAL_SENSOR_STATUS_DESCRIPTION";
    private final String RENTAL_VEHICLE_NUMBER = "RENTAL_VEHICLE_NUMBER";
    private final String RENTAL_SENSOR_STATUS = "RENTAL_SENSOR_STATUS";
    private final String CONSENT_TO_SHARING_PERSONAL_INFO = "CONSENT_TO_SHARING_PERSONAL_INFO";
    private final String RENTER_FIRST_NAME = "RENTER_FIRST_NAME";
    private final String RENTAL_SERIAL_NUMBER = "RENTAL_SERIAL_NUMBER";
    private final String SCORE = "SCORE";
    private final String ACTIVITY_RECOGNITION_PERMISSION_ASKED = "ACTIVITY_RECOGNITION_PERMISSION_ASKED";
    private final String APP_UPDATED = "APP_UPDATED";
    private final String FIRST_NAME = "FIRST_NAME";
    private final String LAST_NAME = "LAST_NAME";
    private final String EMAIL = "EMAIL";
    private final String DRIVER_TYPE = "DRIVER_TYPE";
    private final String PROGRAM_TYPE = "PROGRAM_TYPE";
    private final String PROGRAM_STATUS = "PROGRAM_STATUS";
    private final String TELEM_PROGRAM_ID = "TELEM_PROGRAM_ID";
    private final String DUAL_PROFILE = "DUAL_PROFILE";
    private final String TAG_STATUS = "TAG_STATUS";
    /**
     * The stored key text differs from the constant name; getLastAppRated and setLastAppRated both
     * go through this constant, so they stay consistent.
     */
    private final String LAST_APP_RATED = "FIRST_RATE_APP_DATE";
    private final String LAST_RATE_DIALOG_SHOWN = "LAST_RATE_DIALOG_SHOWN";
    private final String IS_RATE_APP_SHOWN = "IS_RATE_APP_SHOWN";
    /**
     * Public, unlike the other keys, so code outside the class can refer to this key by name.
     */
    public final String RATE_APP_PUSH_RECEIVED = "SHOULD_RATE_APP_SHOWN";
    private final String SHORT_USER_ID = "SHORT_USER_ID";
    private final String CONSENT_VIEW_TRIPS = "CONSENT_VIEW_TRIPS";
    private final String CAN_ORDER_SENSORS = "CAN_ORDER_SENSORS";
    private final String POPI_SHOWN = "POPI_SHOWN";
    private final String MOTION_VALIDATE_DATE = "MOTION_VALIDATE_DATE";
    /**
     * Stored under a key text unlike the constant name; upsertToken in VDApi writes it after a
     * successful token upload.
     */
    private final String MOTION_ALERT_TOKEN = "SECOND_APP_TOKEN";
    private final String CACHED_FIREBASE_TOKEN = "CACHED_FIREBASE_TOKEN";
    private final String SHOWN_CRASHES = "SHOWN_CRASHES";
    private final String SECONDARY_DRIVER_STATUS = "SECONDARY_DRIVER_STATUS";
    private final static String IS_ONBOARDING_WAS_SHOWN = "IS_ONBOARDING_WAS_SHOWN";


    /**
     * The backing store every getter reads; clear also goes through it, not through the shared
     * editor.
     */
    private SharedPreferences appPrefs;

    /**
     * Public, so callers can also build instances apart from the shared one; each gets its own
     * editor.
     */
    public SPService(Context context) {
        this.context = context;
        appPrefs = AppPrefs.get(context);
        editor = appPrefs.edit();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SPService getSPService(Context context) {

        if(spService == null){
            spService = new SPService(context);
        }
        return spService;
    }

    /**
     * Defaults to true, so sensor ordering counts as allowed until something stores false.
     */
    public boolean canOrderSensors() {
        return appPrefs.getBoolean(CAN_ORDER_SENSORS, true);
    }

    /**
     * Uses a fresh editor and removes every key in this store, including keys this class does not
     * define; the change is applied asynchronously.
     */
    public void clear() {
        appPrefs.edit().clear().apply();
    }

    public boolean getAppUpdated() {
        return appPrefs.getBoolean(APP_UPDATED, false);

    }
    public String getAppUserId() {
        return appPrefs.getString(APP_USER_ID, "");
    }
    /**
     * A null default lets callers tell a never-cached token apart from a stored empty string.
     */
    public String getCachedFirebaseToken() {
        return appPrefs.getString(CACHED_FIREBASE_TOKEN, null);
    }
    /**
     * Reads the CONSENT_VIEW_TRIPS key written by setDataPrivacy.
     */
    public boolean getDataPrivacy() {
        return appPrefs.getBoolean(CONSENT_VIEW_TRIPS, false);
    }

    /**
     * The default is a single space, not an empty string, so an isEmpty check on the result is
     * false even when nothing was stored.
     */
    public String getDriverType() {
        return appPrefs.getString(DRIVER_TYPE, " ");
    }

    public boolean getDualProfile() {
        return appPrefs.getBoolean(DUAL_PROFILE, false);
    }

    public String getEmail() {
        return appPrefs.getString(EMAIL, "");
    }

    public String getFirstName() {
        return appPrefs.getString(FIRST_NAME, "");
    }

    public long getLastAppRated() {
        return appPrefs.getLong(LAST_APP_RATED, 0);
    }

    public String getLastName() {
        return appPrefs.getString(LAST_NAME, "");
    }

    public long getLastRateDialogShown() {
        return appPrefs.getLong(LAST_RATE_DIALOG_SHOWN, 0);
    }

    public String getMotionAlertToken() {
        return appPrefs.getString(MOTION_ALERT_TOKEN, "");
    }

    public String getMotionValidateDate() {
        return appPrefs.getString(MOTION_VALIDATE_DATE, "");
    }

    public String getProgramStatus() {
        return appPrefs.getString(PROGRAM_STATUS, "");
    }

    /**
     * Falls back to a fixed program type string until handleLoadEndProgram in VDApi stores the
     * server value.
     */
    public String getProgramType() {
        return appPrefs.getString(PROGRAM_TYPE, "AVIS_SAFE_DRIVE");
    }

    public long getRentalEndDate() {
        return appPrefs.getLong(RENTAL_END_DATE_MILLIS, 0);
    }

    /**
     * Returns null, not an empty string, when no number has been stored.
     */
    public String getRentalPhoneNumber() {
        return appPrefs.getString(RENTAL_PHONE_NUMBER, null);
    }

    /**
     * True only when the stored text equals STATUS_LINKED exactly (case-sensitive); a missing
     * value reads as "" and gives false.
     */
    public boolean getRentalSensorStatus() {
        return appPrefs.getString(RENTAL_SENSOR_STATUS, "").equals(STATUS_LINKED);
    }

    public String getRentalSensorStatusDescription() {
        return appPrefs.getString(RENTAL_SENSOR_STATUS_DESCRIPTION, "");
    }

    public String getRentalSerialNumber() {
        return appPrefs.getString(RENTAL_SERIAL_NUMBER, "");
    }

    public String getRentalVehicleNumber() {
        return appPrefs.getString(RENTAL_VEHICLE_NUMBER, "");
    }

    public String getRenterFirstName() {
        return appPrefs.getString(RENTER_FIRST_NAME, "");
    }

    public int getScore() {
        return appPrefs.getInt(SCORE, 0);
    }

    /**
     * Defaults to true, so the secondary driver counts as visible until set otherwise.
     */
    public boolean getSecondaryDriverVisibilityStatus() {
        return appPrefs.getBoolean(SECONDARY_DRIVER_STATUS, true);
    }

    /**
     * The id is stored as a long, and 0 doubles as "absent". For example, 12345 gives "12345",
     * while 0 or a missing key gives "not logged in".
     */
    public String getShortUserId() {
        long shortUserId = appPrefs.getLong(SHORT_USER_ID, 0);
        return shortUserId != 0 ? Long.toString(shortUserId) : "not logged in";
    }

    /**
     * Reads the JSON text written by setShownCrashes. Each call returns a new set, so a caller
     * that changes it must pass it back to setShownCrashes to keep the change.
     */
    public HashSet<Long> getShownCrashes() {
        String crahes = appPrefs.getString(SHOWN_CRASHES, "");
        // A missing key reads as "" and yields an empty set without calling Gson.
        if (crahes.isEmpty())
        {
            return new HashSet<>();
        }

        // The anonymous TypeToken keeps the generic element type, so "[3,7]" parses to a set of
        // Long {3, 7}.
        return GsonHelper.getGson().fromJson( crahes, new TypeToken<HashSet<Long>>(){}.getType());
    }

    public String getTagStatus() {
        return appPrefs.getString(TAG_STATUS, "");
    }

    /**
     * Like getDriverType, the default is a single space rather than an empty string.
     */
    public String getTelemProgramID() {
        return appPrefs.getString(TELEM_PROGRAM_ID, " ");
    }

    public String getToken() {
        return appPrefs.getString(TOKEN, "");
    }

    public int getVitalityScore() {
        return appPrefs.getInt(VITALITY_SCORE, 0);
    }

    public String getVitalityStatus() {
        return appPrefs.getString(VITALITY_STATUS, null);
    }

    /**
     * The primitive result is autoboxed, so this never returns null.
     */
    public Boolean isActivityRecognitionPermissionAsked() {
        return appPrefs.getBoolean(ACTIVITY_RECOGNITION_PERMISSION_ASKED, false);
    }
    /**
     * Defaults to true: consent counts as given until false is stored.
     */
    public Boolean isConsentToSharingPersonalInfo() {
        return appPrefs.getBoolean(CONSENT_TO_SHARING_PERSONAL_INFO, true);
    }

    public boolean isOnboardingWasShown() {
        return appPrefs.getBoolean(IS_ONBOARDING_WAS_SHOWN, false);
    }

    public Boolean isPOPIShown() {
        return appPrefs.getBoolean(POPI_SHOWN, false);
    }

    /**
     * A build resource decides whether acceptance is needed at all. When it is false, the result
     * is true whatever is stored. Otherwise the stored answer is returned, which defaults to
     * false.
     */
    public Boolean isPrivacyPolicyAccepted() {

        boolean mustAcceptTermsAndConditions = context.getResources().getBoolean(R.bool.mustAcceptTermsAndConditions);
        boolean isPrivacyPolicyAccepted = appPrefs.getBoolean(ACCEPT_PRIVACY_POLICY, false);

        if (!mustAcceptTermsAndConditions){
            return true;
        }

        if (mustAcceptTermsAndConditions && isPrivacyPolicyAccepted){
            return true;
        }

        return false;
    }

    public boolean isRateAppPushReceived() {
        return appPrefs.getBoolean(RATE_APP_PUSH_RECEIVED, false);
    }

    /**
     * Writes the flag read by isRateAppPushReceived.
     */
    public void rateAppPushReceived(boolean shouldShow) {
        editor.putBoolean(RATE_APP_PUSH_RECEIVED, shouldShow).apply();
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException; the same
     * holds for the other Boolean setters.
     */
    public void setActivityRecognitionPermissionAsked(Boolean activityRecognitionPermissionAsked) {
        editor.putBoolean(ACTIVITY_RECOGNITION_PERMISSION_ASKED, activityRecognitionPermissionAsked).apply();
    }

    public void setAppUpdated(boolean isAppUpdated) {
        editor.putBoolean(APP_UPDATED, isAppUpdated).apply();
    }

    public void setAppUserId(String appUserId) {
        editor.putString(APP_USER_ID, appUserId).apply();
    }
    public void setCachedFirebaseToken(String cachedFirebaseToken) {
        editor.putString(CACHED_FIREBASE_TOKEN, cachedFirebaseToken).apply();
    }

    public void setCanOrderSensors(boolean canOrderSensors) {
        editor.putBoolean(CAN_ORDER_SENSORS, canOrderSensors).apply();
    }

    public void setConsentToSharingPersonalInfo(Boolean consentToSharingPersonalInfo) {
        editor.putBoolean(CONSENT_TO_SHARING_PERSONAL_INFO, consentToSharingPersonalInfo).apply();
    }

    public void setDataPrivacy(boolean consentViewTheTrips) {
        editor.putBoolean(CONSENT_VIEW_TRIPS, consentViewTheTrips).apply();
    }

    public void setDriverType(String driverType) {
        editor.putString(DRIVER_TYPE, driverType).apply();
    }

    public void setDualProfile(boolean isDualProfile) {
        editor.putBoolean(DUAL_PROFILE, isDualProfile).apply();
    }

    public void setEmail(String email) {
        editor.putString(EMAIL, email).apply();
    }

    public void setFirstName(String firstName) {
        editor.putString(FIRST_NAME, firstName).apply();
    }

    /**
     * Stored under the same key that getLastAppRated reads.
     */
    public void setLastAppRated(long lastAppRated) {
        editor.putLong(LAST_APP_RATED, lastAppRated).apply();
    }

    public void setLastName(String lastName) {
        editor.putString(LAST_NAME, lastName).apply();
    }

    /**
     * Writes the value read back by getLastRateDialogShown.
     */
    public void setLastRateDialogShow(long lastDialogShown) {
        editor.putLong(LAST_RATE_DIALOG_SHOWN, lastDialogShown).apply();
    }

    public void setMotionAlertToken(String motionAlertToken) {
        editor.putString(MOTION_ALERT_TOKEN, motionAlertToken).apply();
    }

    public void setMotionValidateDate(String motionValidateDate) {
        editor.putString(MOTION_VALIDATE_DATE, motionValidateDate).apply();
    }

    public void setOnboardingWasShown(boolean isShown) {
        editor.putBoolean(IS_ONBOARDING_WAS_SHOWN, isShown).apply();
    }

    public void setPOPIShown(boolean isShown) {
        editor.putBoolean(POPI_SHOWN,isShown).apply();
    }

    public void setPrivacyPolicy(Boolean isPrivacyPolicyAccepted) {
        editor.putBoolean(ACCEPT_PRIVACY_POLICY, isPrivacyPolicyAccepted).apply();
    }

    public void setProgramStatus(String status) {
        editor.putString(PROGRAM_STATUS, status).apply();
    }

    public void setProgramType(String programType) {
        editor.putString(PROGRAM_TYPE, programType).apply();
    }

    public void setRentalEndDate(long rentalEndDateMillis) {
        editor.putLong(RENTAL_END_DATE_MILLIS, rentalEndDateMillis).apply();
    }

    public void setRentalPhoneNumber(String rentalPhoneNumber) {
        editor.putString(RENTAL_PHONE_NUMBER, rentalPhoneNumber).apply();
    }

    /**
     * Any text may be stored, but only STATUS_LINKED makes getRentalSensorStatus return true.
     */
    public void setRentalSensorStatus(String rentalVehicleStatus) {
        editor.putString(RENTAL_SENSOR_STATUS, rentalVehicleStatus).apply();
    }

    public void setRentalSensorStatusDescription(String description) {
        editor.putString(RENTAL_SENSOR_STATUS_DESCRIPTION, description).apply();
    }

    public void setRentalSerialNumber(String rentalSerialNumber) {
        editor.putString(RENTAL_SERIAL_NUMBER, rentalSerialNumber).apply();
    }

    public void setRentalVehicleNumber(String rentalVehicleNumber) {
        editor.putString(RENTAL_VEHICLE_NUMBER, rentalVehicleNumber).apply();
    }

    public void setRenterFirstName(String renterFirstName) {
        editor.putString(RENTER_FIRST_NAME, renterFirstName).apply();
    }
    public void setScore(int score) {
        editor.putInt(SCORE, score).apply();
    }
    public void setSecondaryDriverVisibilityStatus(boolean visible) {
        editor.putBoolean(SECONDARY_DRIVER_STATUS, visible).apply();
    }

    /**
     * Storing 0 makes getShortUserId report "not logged in".
     */
    public void setShortUserId(long shortUserId) {
        editor.putLong(SHORT_USER_ID, shortUserId).apply();
    }

    /**
     * Serialises the ids as a JSON array; for example {3, 7} becomes "[3,7]", with element order
     * following HashSet iteration.
     */
    public void setShownCrashes(HashSet<Long> crashIds) {
        String crahes = GsonHelper.getGson().toJson( crashIds );
        editor.putString(SHOWN_CRASHES, crahes).apply();
    }

    public void setTagStatus(String tagStatus) {
        editor.putString(TAG_STATUS, tagStatus).apply();
    }

    public void setTelemProgramID(String telemProgramID) {
        editor.putString(TELEM_PROGRAM_ID, telemProgramID).apply();
    }

    public void setToken(String token) {
        editor.putString(TOKEN, token).apply();
    }

    public void setVitalityScore(int vitalityScore) {
        editor.putInt(VITALITY_SCORE, vitalityScore).apply();
    }

    public void setVitalityStatus(String vitalityStatus) {
        editor.putString(VITALITY_STATUS, vitalityStatus).apply();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
