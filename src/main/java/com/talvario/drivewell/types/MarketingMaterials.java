/*
 * Server response that carries an integer sequence and a map from string keys to content items,
 * along with the string constants used as those keys. Callers look up an item with
 * materials.get(KEY), and each constant's value equals its own name, so the map's keys must match
 * these exact strings. Nothing here checks that a key is present, so a lookup can return null and
 * callers must handle that. toString renders the whole object as JSON through a shared Gson
 * instance instead of building text by hand.
 */
package com.talvario.drivewell.types;

import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.util.GsonHelper;

import java.util.Map;

public class MarketingMaterials extends AppServerResponse {
    /**
     * Stored as given; nothing in this class reads or compares it.
     */
    public int sequence;
    /**
     * Public and reassignable; it is null if the constructor was given null, so check it before
     * calling get.
     */
    public Map<String, MarketingMaterial> materials;

    // Keys into the materials map
    public static final String UPLOAD_WIFI_ONLY_POPUP_TITLE = "UPLOAD_WIFI_ONLY_POPUP_TITLE";
    /**
     * Renaming an identifier leaves lookups unchanged, but changing a string value changes which
     * map entry is found.
     */
    public static final String UPLOAD_WIFI_ONLY_POPUP_DESCRIPTION = "UPLOAD_WIFI_ONLY_POPUP_DESCRIPTION";

    public static final String DEAUTHORIZE_DEVICE_POPUP_TITLE = "DEAUTHORIZE_DEVICE_POPUP_TITLE";
    public static final String DEAUTHORIZE_DEVICE_POPUP_DESCRIPTION = "DEAUTHORIZE_DEVICE_POPUP_DESCRIPTION";

    public static final String REGISTER_ZA_ID_INFO_POPUP = "REGISTER_ZA_ID_INFO_POPUP";
    public static final String REGISTER_EMAIL_INFO_POPUP = "REGISTER_EMAIL_INFO_POPUP";
    public static final String LOGIN_ZA_ID_EXPLAIN = "LOGIN_ZA_ID_EXPLAIN";

    public static final String UPDATE_PROFILE_ZA_ID_INFO_POPUP = "UPDATE_PROFILE_ZA_ID_INFO_POPUP";
    public static final String GET_QUOTE_PHONE_NUMBER = "GET_QUOTE_PHONE_NUMBER";
    public static final String CONTACT_US_PHONE_NUMBER = "CONTACT_US_PHONE_NUMBER";
    public static final String SUPPORT_EMAIL_ADDRESS = "SUPPORT_EMAIL_ADDRESS";
    public static final String GET_QUOTE_IN_BUSINESS_HOURS = "GET_QUOTE_IN_BUSINESS_HOURS";
    public static final String GET_QUOTE_OUT_BUSINESS_HOURS = "GET_QUOTE_OUT_BUSINESS_HOURS";

    /**
     * Share keys pair a title with a text for each of score, badge, leaderboard and map, plus a
     * single SHARE_URL key.
     */
    public static final String SHARE_TITLE_SCORE= "SHARE_TITLE_SCORE";
    public static final String SHARE_TEXT_SCORE= "SHARE_TEXT_SCORE";
    public static final String SHARE_TITLE_BADGE = "SHARE_TITLE_BADGE";
    public static final String SHARE_TEXT_BADGE = "SHARE_TEXT_BADGE";
    public static final String SHARE_TITLE_LEADERBOARD = "SHARE_TITLE_LEADERBOARD";
    public static final String SHARE_TEXT_LEADERBOARD = "SHARE_TEXT_LEADERBOARD";
    public static final String SHARE_TITLE_MAP = "SHARE_TITLE_MAP";
    public static final String SHARE_TEXT_MAP = "SHARE_TEXT_MAP";
    public static final String SHARE_URL = "SHARE_URL";


    public static final String SMS_INVITE_BODY = "SMS_INVITE_BODY";

    public static final String FACEBOOK_INVITE_BODY = "FACEBOOK_INVITE_BODY";
    public static final String FACEBOOK_SELECT_FRIEND = "FACEBOOK_SELECT_FRIEND";
    public static final String FACEBOOK_SHARE_LEADERBOARD = "FACEBOOK_SHARE_LEADERBOARD";
    public static final String FACEBOOK_SHARE_LINK = "FACEBOOK_SHARE_LINK";

    public static final String CONTESTS_LINK = "CONTESTS_LINK";
    public static final String FAQ_LINK = "FAQ_LINK";
    public static final String DRIVE_WELL_AND_WIN = "DRIVE_WELL_AND_WIN";

    public static final String FAQ_PROGRAM = "FAQ_PROGRAM";
    public static final String FAQ_PRIVACY = "FAQ_PRIVACY";
    public static final String FAQ_INSTALLATION = "FAQ_INSTALLATION";
    public static final String FAQ_SIGNUP = "FAQ_SIGNUP";
    public static final String FAQ_SAVINGS = "FAQ_SAVINGS";
    public static final String FAQ_DATA = "FAQ_DATA";

    public static final String DASH_INTRO_POPUP = "DASH_INTRO_POPUP";

    public static final String SCORING_MORE_INFO_LINK = "SCORING_MORE_INFO_LINK";

    public static final String FEEDBACK_ACCEL = "FEEDBACK_ACCEL";
    public static final String FEEDBACK_BRAKE = "FEEDBACK_BRAKE";
    public static final String FEEDBACK_DISTRACTION = "FEEDBACK_DISTRACTION";
    public static final String FEEDBACK_SPEEDING = "FEEDBACK_SPEEDING";
    public static final String FEEDBACK_TURN = "FEEDBACK_TURN";

    public static final String TIPS_FOOTER = "TIPS_FOOTER";

    public static final String NO_TIPS_WITH_SCORE = "NO_TIPS_WITH_SCORE";
    public static final String NO_TIPS_WITHOUT_SCORE = "NO_TIPS_WITHOUT_SCORE";

    public static final String SCORE_CALCULATION_INFO_POPUP_INTRO = "SCORE_CALCULATION_INFO_POPUP_INTRO";
    /**
     * Keys with a _TW suffix are entries separate from their base keys; the map holds them
     * independently and this class does not choose between them.
     */
    public static final String SCORE_CALCULATION_INFO_POPUP_INTRO_TW = "SCORE_CALCULATION_INFO_POPUP_INTRO_TW";

    public static final String SCORE_CALCULATION_INFO_POPUP_OUTRO = "SCORE_CALCULATION_INFO_POPUP_OUTRO";
    /**
     * Plain and _HTML outro keys name distinct entries, so each must be present in the map to be
     * found.
     */
    public static final String SCORE_CALCULATION_INFO_POPUP_OUTRO_HTML = "SCORE_CALCULATION_INFO_POPUP_OUTRO_HTML";
    public static final String SCORE_CALCULATION_INFO_POPUP_OUTRO_HTML_TW = "SCORE_CALCULATION_INFO_POPUP_OUTRO_HTML_TW";

    public static final String TRIP_LABELING_TUTORIAL_DESCRIPTION = "TRIP_LABELING_TUTORIAL_DESCRIPTION";
    public static final String TRIP_RECORDING_DESCRIPTION = "TRIP_RECORDING_DESCRIPTION";

    public static final String DISCLAIMER = "DISCLAIMER";
    public static final String TERMS_TRIAL = "TERMS_TRIAL";

    public static final String VEHICLE_MAKE_LIST = "VEHICLE_MAKE_LIST";

	/**
	 * Stores both arguments as given, without copying the map or checking its keys against the
	 * constants above.
	 */
	public MarketingMaterials(int sequence, Map<String, MarketingMaterial> materials) {
	    this.sequence = sequence;
		this.materials = materials;
	}

	@Override
	public String toString() {
		// Uses GsonHelper's shared Gson instance, so the output format, including field names and
		// null handling, follows that instance's configuration rather than the field layout alone.
		return GsonHelper.getGson().toJson(this);
	}
}
