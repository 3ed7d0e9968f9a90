/*
 * Stand-in for the bug-report library's SDK-log upload settings (not served): the credentials
 * the logging feature settings name ("email", "token").
 */
package app.logs.upload;

import com.instabug.library.settings.SettingsManager;

import org.json.JSONObject;

public final class LogsConfig {
    public String email;
    public String secret;

    public static LogsConfig fromSettings() {
        LogsConfig config = new LogsConfig();
        String json = SettingsManager.getInstance().getLoggingFeatureSettings();
        if (json != null) {
            try {
                JSONObject settings = new JSONObject(json);
                config.email = settings.optString("email", null);
                config.secret = settings.optString("token", null);
            } catch (Exception ignored) {
                // no credentials: the upload goes without them and the server refuses it
            }
        }
        return config;
    }
}
