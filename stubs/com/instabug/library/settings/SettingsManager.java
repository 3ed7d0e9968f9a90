/*
 * Stand-in for the bug-report library's com.instabug.library.settings.SettingsManager (not served):
 * the library's settings, kept in its "instabug" shared preferences.
 */
package com.instabug.library.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.instabug.library.Instabug;

public class SettingsManager {
    private static SettingsManager instance;
    private boolean processingForeground;

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return Instabug.getApplicationContext().getSharedPreferences("instabug", Context.MODE_PRIVATE);
    }

    public String getLastAppVersion() {
        return prefs().getString("last_app_version", null);
    }

    public void setLastAppVersion(String version) {
        prefs().edit().putString("last_app_version", version).apply();
    }

    public long getSessionStartedAt() {
        return prefs().getLong("session_started_at", 0L);
    }

    public long getFirstSeen() {
        return prefs().getLong("first_seen", -1L);
    }

    public void setFirstSeen(long firstSeen) {
        prefs().edit().putLong("first_seen", firstSeen).apply();
    }

    public String getLoggingFeatureSettings() {
        return prefs().getString("logging_feature_settings", null);
    }

    public void setLoggingFeatureSettings(String settings) {
        prefs().edit().putString("logging_feature_settings", settings).apply();
    }

    public boolean isProcessingForeground() {
        return processingForeground;
    }

    public void setProcessingForeground(boolean processingForeground) {
        this.processingForeground = processingForeground;
    }
}
