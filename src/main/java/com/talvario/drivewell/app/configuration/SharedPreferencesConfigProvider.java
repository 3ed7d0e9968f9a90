/*
 * Stores a whole ClientConfiguration as one JSON string under the "ClientConfig" key of the given
 * SharedPreferences. Both fetch variants only read that stored value, so they touch no network and
 * report themselves safe for the main thread. A missing key yields null. saveConfiguration
 * converts through JSONClientConfiguration and writes asynchronously.
 */
package com.talvario.drivewell.app.configuration;

import android.content.SharedPreferences;

import com.talvario.sdk.CLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Implements a simple {@link ClientConfiguration} provider backed by a {@link SharedPreferences}.
 */
public class SharedPreferencesConfigProvider implements ConfigProvider {
    public static final String TAG = "SharedPreferencesConfigProvider";
    protected static final String PREF_KEY_CONFIG = "ClientConfig";

    SharedPreferences mPrefs;

    public SharedPreferencesConfigProvider(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    @Override
    public ClientConfiguration fetchConfiguration() {
        return getCachedConfiguration();
    }

    @Override
    public boolean fetchIsSafeForMainthread() {
        return true;
    }
    
    /**
     * Calls onSuccess synchronously on the caller's thread, possibly with null. An exception from
     * it goes to onError if one is given, and a failure inside onError is only logged. Returns
     * null because no pending work is left to dispose.
     */
    @Override
    public Disposable fetchConfiguration(Consumer<ClientConfiguration> onSuccess, Consumer<Throwable> onError) {
        try {
            onSuccess.accept(getCachedConfiguration());
        } catch (Exception e) {
            if (onError != null) {
                try {
                    onError.accept(e);
                } catch (Throwable t) {
                    CLog.e(TAG, t.getMessage(), t);
                }
            }
        }
        return null;
    }

    @Override
    public ClientConfiguration getCachedConfiguration() {
        String jsonConfig = mPrefs.getString(PREF_KEY_CONFIG, null);
        if (jsonConfig != null)
            return new JSONClientConfiguration(jsonConfig);
        else
            return null;
    }

    @Override
    public boolean saveConfiguration(ClientConfiguration config) {
        String jsonConfig = JSONClientConfiguration.fromConfig(config).toJSONString();
        // apply writes asynchronously, so the true result does not mean the value has reached
        // disk.
        mPrefs.edit().putString(PREF_KEY_CONFIG, jsonConfig).apply();
        return true;
    }
}
