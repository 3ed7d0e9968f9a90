/*
 * Lazily created singleton that keeps the logging feature settings as cached state.
 * getLoggingSettings parses the persisted settings string once and caches the result.
 * setLoggingSettings replaces the cache, persists the JSON and notifies a ZeroValueObserver with
 * the new limit. Passing a null JSON clears the cache and notifies with 0, which makes the
 * observer schedule a logs cleanup.
 */
package app.logging;

import com.instabug.library.model.e_2;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugSDKLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class LoggingFeatureManager {
    public static LoggingFeatureManager instance;
    public ZeroValueObserver observer;
    public volatile e_2 loggingSettings;

    public LoggingFeatureManager() {
        observer = new ZeroValueObserver();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized LoggingFeatureManager getInstance() {
        if (instance == null) {
            instance = new LoggingFeatureManager();
        }
        return instance;
    }

    public e_2 getLoggingSettings() {
        try {
            if (loggingSettings == null) {
                // Only read while nothing is cached, so later calls reuse the same object.
                String featuresSettings = SettingsManager.getInstance().getLoggingFeatureSettings();

                if (featuresSettings != null) {
                    loggingSettings = new e_2();

                    loggingSettings.fromJson(featuresSettings);
                }
            }
        } catch (Exception e) {
            // Any read or parse error is logged and swallowed, and the method then returns the
            // current field value, which may be null.
            InstabugSDKLogger.e(this, e.toString(), e);
        }

        return loggingSettings;
    }

    public void setLoggingSettings(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            loggingSettings = null;
            // Recreated if missing so that the clear notification is always delivered.
            if (observer == null) {
                observer = new ZeroValueObserver();
            }
            observer.onChanged(0);
        } else {
            e_2 settings = new e_2();
            settings.a(jsonObject);
            loggingSettings = settings;
            SettingsManager.getInstance().setLoggingFeatureSettings(jsonObject.toString());
            if (loggingSettings != null) {
                // The observer acts only on 0, so a parsed limit of 0 triggers a cleanup just as
                // clearing does.
                int limit = loggingSettings.a;
                if (observer == null) {
                    observer = new ZeroValueObserver();
                }
                observer.onChanged(limit);
            }
        }
    }
}
