/*
 * Shared string and integer constants with no logic. They cover screen names, app variant
 * identifiers, driver role names, program types, stored keys, notification event type codes and
 * permission request codes.
 */
package com.talvario.drivewell.util;

/**
 * Constants file
 */
public class Constants {
    /**
     * The value equals the constant's name. Any data already stored or passed under this key is
     * found only by this exact string, so changing the text breaks lookups while renaming the
     * constant does not.
     */
    public static final String PROCESSED_TRIP_SUMMARY_HEADER = "PROCESSED_TRIP_SUMMARY_HEADER";
    public static final String SCREEN = "screen";
    public static final String TYPE = "type";
    public static final String SCREEN_DASHBOARD = "dashboard";
    public static final String SCREEN_TRIPS = "trips";
    public static final String SCREEN_REWARDS = "rewards";
    public static final String SCREEN_PROFILE = "profile";
    public static final String SCREEN_MENU = "menu";

    /**
     * Variant identifiers are short lowercase strings; DISCOVERY_VARIANT is "di2", not a
     * spelled-out word.
     */
    public static final String AVIS_SA_VARIANT = "avissa";
    public static final String AVIS_NL_VARIANT = "avisnl";
    public static final String TAW_VARIANT = "taw";
    public static final String DISCOVERY_VARIANT = "di2";
    public static final String INSURE_D = "insure-d";

    public static final String FLEET_USER = "FLEET";
    public static final String FLEET_DRIVER = "FLEET_DRIVER";
    public static final String PRIMARY_DRIVER = "PRIMARY_DRIVER";
    public static final String ADDITIONAL_DRIVER = "ADDITIONAL_DRIVER";
    public static final String PLANHOLDER_AND_PRIMARY_DRIVER = "PLANHOLDER_AND_PRIMARY_DRIVER";
    public static final String HISTORIC = "HISTORIC";
    public static final String PLANHOLDER = "PLANHOLDER";

    //The program type Avis has
    public static final String PROGRAM_TYPE_DAILY = "AVIS_SAFE_DRIVE";
    /**
     * The daily and monthly program types differ only by the "_MONTHLY" suffix, so any check must
     * compare whole strings, not prefixes.
     */
    public static final String PROGRAM_TYPE_MONTHLY = "AVIS_SAFE_DRIVE_MONTHLY";

    public static final String PREF_UPDATE_TRIP_LIST = "update_trip_list";

    /**
     * Unlike the other keys, this value carries a "Constants." prefix, so anything cached under it
     * is reachable only through that full string.
     */
    public static final String CACHED_FIREBASE_TOKEN = "Constants.CACHED_FIREBASE_TOKEN";
    public static final String TAWUNIYA_PL = "TAWUNIYA_PL";

    //DW Driver Type
    public static final String NONE = "NONE";

    public static final String VEHICLE_NAME = "VEHICLE_NAME";
    public static final String VEHICLE_ID = "VEHICLE_ID";

    //Notifications types
    public static final int HARD_BRAKE_TYPE = 2;
    /**
     * The notification type codes run consecutively from 2 (hard brake, above) through 8
     * (tapping). A new type needs a code outside that range.
     */
    public static final int HARD_TURN_TYPE = 3;
    public static final int HARD_ACCEL_TYPE = 4;
    public static final int SPEEDING_TYPE = 5;
    public static final int PHONE_MOVED_TYPE = 6;
    public static final int CALLING_TYPE = 7;
    public static final int TAPPING_TYPE = 8;
    public static final String MOTION_ALERT = "motion_alert";

    //Requests
    public static final int ACCESS_BACKGROUND_LOCATION_REQUEST_CODE = 1223;
    /**
     * The two location codes differ by one (1222 and 1223) so results can be told apart by code.
     */
    public static final int ACCESS_BACKGROUND_LOCATION_CODE = 1222;


}
