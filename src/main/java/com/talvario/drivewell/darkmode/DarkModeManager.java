/*
 * Decides, per registration token, whether the app runs in LIVE, SEMILIVE or DARK mode, and picks
 * replacement fragments to match. The mode is computed lazily from a treatment schedule JSON in
 * the marketing materials. When that is missing, it falls back to the copy kept in preferences,
 * and then to the last stored mode. The result is cached in mCurrentMode until onPause, onStop or
 * onDeauthorized clears it. The token survives restarts in AppPrefs, and each change of mode is
 * stored and applied to the push-notification preference.
 */
package com.talvario.drivewell.darkmode;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.activity.r_2;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.AppPrefs;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.TermsAndConditionsViewFragment;
import com.talvario.drivewell.app.configuration.MarketingMaterialsManager;
import com.talvario.drivewell.types.DarkModeTreatments;
import com.talvario.drivewell.types.DarkModeTreatments.Mode;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.MarketingMaterials;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.types.Profile;

import java.util.Date;

import com.google.gson.reflect.TypeToken;

public class DarkModeManager {

    public static final String TAG = "DarkModeManager";

    /**
     * AppPrefs keys; LAST_MODE holds the int form of a mode, as given by DarkModeTreatments.toInt.
     */
    private static String LAST_MODE = "LAST_MODE";
    private static String REG_TOKEN = "APP_REG_TOKEN";

    /**
     * Read from resources; when false, getCurrentMode returns LIVE, getNewOverrideFragment returns
     * null and onAuthorized does nothing.
     */
    private final boolean mIsDarkModeEnabled;
    /**
     * A null value means the next getCurrentMode call recomputes the mode.
     */
    private DarkModeTreatments.Mode mCurrentMode = null;
    private String mRegToken;

    private final Model mModel;

    public DarkModeManager(Model model) {
        mModel = model;

        mIsDarkModeEnabled = model.getContext().getResources().getBoolean(R.bool.enableDarkMode);

        if(mIsDarkModeEnabled) {
            // The stored token is restored only when dark mode is enabled; otherwise mRegToken
            // stays null.
            mRegToken = AppPrefs.get(model.getContext()).getString(REG_TOKEN, null);
            r_2.g(new StringBuilder("ctor "), mRegToken, TAG);
        }
    }

    private DarkModeTreatments.Mode computeCurrentMode() {
        MarketingMaterialsManager mmm = MarketingMaterialsManager.get(mModel.getContext());
        MarketingMaterial certificate = mmm.resolve("TREATMENT_SCHEDULE_JSON_STRING");

        if (certificate == null) {
            CLog.w(TAG, "Cannot find marketing material TREATMENT_SCHEDULE_JSON_STRING");

            // fall back to the marketing materials stored in the preferences
            try {
                SharedPreferences prefs = mModel.getContext().getSharedPreferences("marketing_manager_prefs", Context.MODE_PRIVATE);

                String prefsString = prefs.getString("com.talvario.drivewell.MARKETING_MATERIALS_JSON", null);
                MarketingMaterials mats = mModel.getGson().fromJson(prefsString, new TypeToken<MarketingMaterials>() {
                }.getType());
                // If nothing is stored, Gson returns null for a null string, so mats.materials
                // throws and the catch below handles it.
                certificate = mats.materials.get("TREATMENT_SCHEDULE_JSON_STRING");
                if (certificate == null) {
                    throw new Exception("Could not find key TREATMENT_SCHEDULE_JSON_STRING");
                }
            } catch (Exception e) {
                CLog.e(TAG, "inline load of MM failed", e);
                // Uses the last stored mode, or 1 when none has been stored.
                int live = AppPrefs.get(mModel.getContext()).getInt(LAST_MODE, 1);
                return DarkModeTreatments.fromInt(live);
            }
        }
        try {
            DarkModeTreatments treatments = mModel.getGson().fromJson(certificate.text, new TypeToken<DarkModeTreatments>() {
            }.getType());

            CLog.v(TAG, "treatments " + treatments + " regToken=" + mRegToken);

            DarkModeTreatments.Treatment ours = null;
            // Takes the first treatment whose key equals the token; a null mRegToken matches none
            // of them.
            for (DarkModeTreatments.Treatment it : treatments.treatments) {
                if (it.key.equals(mRegToken)) {
                    ours = it;
                    break;
                }
            }

            // A user without a treatment gets LIVE, and LAST_MODE is not updated.
            if (ours == null) {
                CLog.v(TAG, "no matching treatment: using LIVE");
                return Mode.LIVE;
            }

            CLog.v(TAG, "regToken=" + mRegToken + " treatment=" + ours.schedule);

            // we cheat slightly and just need an increasing schedule to act correctly: end@x => we are still in mode(x)
            Date now = new Date();
            Mode mode = DarkModeTreatments.Mode.DARK; // default if we finally end the after-schedule
            // The schedule must be ordered by endDatetime: the first phase that ends after now
            // gives the mode. For example, with phases ending at t1 < t2 and now between them, the
            // second phase's mode is used; after every end the mode is DARK.
            for (DarkModeTreatments.Schedule phase : ours.schedule) {
                if (phase.endDatetime.getTime() > now.getTime()) {
                    mode = phase.mode;
                    break;
                }
            }

            Mode lastSetting = null;
            int olmoden = AppPrefs.get().getInt(LAST_MODE, -1); // -1 when no mode has been stored yet
            // lastSetting stays null when no mode has been stored, so the first computation always
            // counts as a switch.
            if (olmoden >= 0) {
                lastSetting = DarkModeTreatments.fromInt(olmoden);
            }

            if (lastSetting != mode) {
                CLog.i(TAG, "switching from " + lastSetting + " to " + mode);

                // Stores the new mode with apply (an asynchronous write) before the notification
                // preference is updated.
                AppPrefs.get(mModel.getContext()).edit().putInt(LAST_MODE, DarkModeTreatments.toInt(mode)).apply();

                updatePushNotificationPreference(mode);
            } else {
                CLog.i(TAG, "darkMode " + mode);
            }
            return mode;

        } catch (Exception e) {
            CLog.e(TAG, "computeCurrentMode", e);
        }

        return Mode.LIVE;
    }

    /**
     * Sets the user preference to receive push notification on events based on the external dark mode
     * state.
     */
    private void updatePushNotificationPreference(Mode currentMode) {

        // We should respect the default configuration setting.
        boolean pushNotifyOnResultsDefault = mModel.getContext().getResources().getBoolean(R.bool.notifyOnNewResultsDefault);
        // Only DARK turns notifications off; LIVE and SEMILIVE restore the configured default.
        boolean recieveNotification = pushNotifyOnResultsDefault;

        // Override the default settings by the Dark mode.
        if (currentMode == Mode.DARK) {
            // If the app is disabled do not show new results push notification event.
            recieveNotification = false;
        }

        mModel.getDeviceSettingsManager().setNotifyOnNewResults(recieveNotification);
    }

    public Mode getCurrentMode() {
        if (!mIsDarkModeEnabled) {
            return Mode.LIVE;
        }

        // The cached mode is reused until onPause, onStop or onDeauthorized resets it to null.
        if (mCurrentMode == null) {
            mCurrentMode = computeCurrentMode();
        }

        return mCurrentMode;
    }

    /**
     * Returns the fragment that should replace the fragment identified by the tag
     *
     * @param tag name identifying the fragment that should be replaced
     */
    public DwFragment getNewOverrideFragment(String tag) {
        if (!mIsDarkModeEnabled) {
            return null;
        }

        // The terms screen is replaced with a new instance even for unauthenticated users, and
        // each call creates a fresh one.
        if (tag.equals(TermsAndConditionsViewFragment.TAG)) {
            // everyone can see T&Cs
            return TermsAndConditionsViewFragment.newInstance();

        } else if (mModel.isAuthenticated()) { // all the following require an authorized user

            if(tag.startsWith("EnableTag")) { // EnableTag fragments are never replaced
                return null;
            }

            Mode cm = getCurrentMode();
            switch (cm) {
                case LIVE:
                    return null;

                // SEMILIVE replaces only VariableLeaderboardFragment and leaves every other screen
                // alone.
                case SEMILIVE:
                    if (tag.equals("VariableLeaderboardFragment")) {
                        return FeatureNotAvailableFragment.newInstance();
                    }
                    return null;

                case DARK:
                    // DARK replaces every tag except the terms screen and the EnableTag screens.
                    return DarkFragment.newInstance();
            }
        }
        // note: there is no Dark mode if we have not authorized
        return null;
    }

    public void onAuthorized(Profile profile) {
        if (profile == null || profile.regToken == null) {
            return;
        }

        if (!mIsDarkModeEnabled) {
            return;
        }

        // The same token is ignored; a new token is kept in memory and in AppPrefs, but any cached
        // mode stays until it is next cleared.
        if (mRegToken != null && profile.regToken.equals(mRegToken)) {
            return;
        }

        CLog.v(TAG, "onAuthorized " + mRegToken);

        mRegToken = profile.regToken;

        AppPrefs.get(mModel.getContext()).edit().putString(REG_TOKEN, profile.regToken).apply();
    }

    public void onDeauthorized() {
        // Clears the in-memory token only; the token stored in AppPrefs is kept and is read again
        // by the constructor.
        mCurrentMode = null;
        mRegToken = null;
    }

    public void onStop() {
        // Clearing the cache makes the next access re-evaluate the schedule, which picks up phase
        // changes.
        mCurrentMode = null;
    }

    public void onPause() {
        mCurrentMode = null;
    }

}
