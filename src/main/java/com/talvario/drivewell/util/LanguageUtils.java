package com.talvario.drivewell.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.talvario.drivewell.R;

import java.util.Locale;

public class LanguageUtils {

    /**
     * Both keys share the prefs file named after the package.
     */
    private static String APP_LANGUAGE = "LANGUAGE";
    private static String DEVICE_LANGUAGE = "DEVICE_LANGUAGE";

    /**
     * get current language in the application
     */
    public static String getCurrentLanguage(Context context) {
        // Falls back to "en" when no app language has been saved.
        return getSharedPrefs(context).getString(APP_LANGUAGE, "en");
    }

    private static SharedPreferences getSharedPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
    }

    /**
     * Checks whether the device language differs from the last saved one and saves
     * the current device language when needed.
     *
     * @return true if the saved device language should now be applied
     */
    public static boolean isDeviceLanguageWasChanged(Context context) {
        final String deviceLang = Locale.getDefault().getLanguage();
        final SharedPreferences sharedPrefs = getSharedPrefs(context);
        String lastSavedDeviceLangCode = sharedPrefs.getString(DEVICE_LANGUAGE, null);
        String currentAppLang = sharedPrefs.getString(APP_LANGUAGE, null);

        // An unsupported device language is stored either as "en" (returning true, so English is
        // applied) when the picker is disabled, or as itself (returning false, leaving the app
        // language as it is) when it is enabled.
        if (!isLanguageSupportByApp(context, deviceLang)) {
            if (!context.getResources().getBoolean(R.bool.enableLanguagePicker)) {
                sharedPrefs.edit().putString(DEVICE_LANGUAGE, "en").apply();
                return true;
            } else {
                sharedPrefs.edit().putString(DEVICE_LANGUAGE, deviceLang).apply();
                return false;
            }
        }

        // On the first run only the device language is recorded, and nothing is switched.
        if (lastSavedDeviceLangCode == null) {
            //if no lang if shared prefs but device supports it
            sharedPrefs.edit().putString(DEVICE_LANGUAGE, deviceLang).apply();
            return false;
        }

        if (deviceLang.equals(lastSavedDeviceLangCode)) {
            //device lang isn't changed
            return false;
        }
        // The device now matches the language already chosen in the app, so no switch is needed.
        if (!TextUtils.isEmpty(currentAppLang) && deviceLang.equals(currentAppLang)) {
            //user select in the app new lang
            return false;
        }
        // The new device language is saved first, so the next call returns false until the device
        // language changes again.
        sharedPrefs.edit().putString(DEVICE_LANGUAGE, deviceLang).apply();
        return true;
    }

    private static boolean isLanguageSupportByApp(Context context, String langCode) {
        String[] supportedLanguages = context.getResources().getStringArray(R.array.languages_keys_list);
        for (String s : supportedLanguages) {
            if (s.equals(langCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * set language in the application to shared prefs
     *
     * @param language the language which is user wants use in the app
     */
    private static void persist(String language, Context context) {
        final SharedPreferences sharedPrefs = getSharedPrefs(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(APP_LANGUAGE, language);
        editor.apply();
    }

    /**
     * Set language in application
     *
     * @param language_code language code, or null to use the saved device or app language
     */
    public static void setLanguage(Context context, String language_code) {
        String languageCode;
        if (language_code == null) {
            if (LanguageUtils.isDeviceLanguageWasChanged(context)) {
                // Reads back the value just stored by isDeviceLanguageWasChanged.
                languageCode = LanguageUtils.getSharedPrefs(context).getString(DEVICE_LANGUAGE, null);
            } else {
                languageCode = LanguageUtils.getSharedPrefs(context).getString(APP_LANGUAGE, null);
            }
        } else {
            languageCode = language_code;
        }
        // Without a saved or given code, the configuration is left untouched.
        if (languageCode == null) {
            return;
        }
        // The chosen code becomes the app language even when it came from the device, so later
        // calls keep it.
        persist(languageCode, context);
        // The locale is built from the language alone, so any country or region part is dropped.
        final Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        String country = Locale.getDefault().getCountry();
        Configuration config = new Configuration();
        config.locale = locale;
        // Only the resources of this context are updated; other contexts keep their old
        // configuration.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
