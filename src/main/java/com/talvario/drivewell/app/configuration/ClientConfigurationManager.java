/*
 * Resolves configuration values by looking a key up in the active configuration and, when it is
 * absent, falling back along the cached configurations of registered providers: a user config
 * falls back to the remote company config, which falls back to the embedded company config.
 * Providers are registered per ConfigType and must be in place before a lookup or a fetch schedule
 * reaches them. Scheduling a fetch hands the requested type to the worker, cancels earlier tagged
 * fetch work, and enqueues one one-time and one periodic worker run, each needing a network
 * connection.
 */
package com.talvario.drivewell.app.configuration;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;

import com.talvario.drivewell.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import androidx.work.WorkManager;
public class ClientConfigurationManager {

    public static final String TAG = "ClientConfigurationManager";
    ClientConfiguration mActiveConfiguration = null;
    ClientConfiguration mLastSynchedConfiguration = null;
    HashMap<ConfigType, ConfigProvider> mConfigProviders = new HashMap<>();

    final Context mContext;

    public ClientConfigurationManager(Context context) {
        mContext = context;

    }

    /**
     * Walks the fallback chain recursively and returns the first configuration holding key.
     * Example: the active USER_CONFIG lacks key and the remote company cache has it, so that cache
     * is returned. If the remote cache is null or also lacks key, the USER_CONFIG case falls
     * through into the REMOTE_COMPANY_CONFIG case and tries the embedded config. A null
     * configuration, or any other type missing the key, yields null.
     */
    private ClientConfiguration getApplicableConfig(ClientConfiguration primary, String key) {

        if (primary != null) {
            if (primary.hasKey(key)) {
                return primary;
            } else {

                switch (primary.getConfigType()) {
                    case USER_CONFIG:
                        //A user's config file is based on their company
                        ConfigProvider companyProvider = getProvider(ConfigType.REMOTE_COMPANY_CONFIG);
                        ClientConfiguration companyConfig = companyProvider.getCachedConfiguration();
                        ClientConfiguration result =  getApplicableConfig(companyConfig, key);
                        if (result != null) {
                            return result;
                        }
                        // drop down to the embedded config

                    case REMOTE_COMPANY_CONFIG:
                        // otherwise use the embedded co config
                        ConfigProvider appProvider = getProvider(ConfigType.EMBEDDED_COMPANY_CONFIG);
                        ClientConfiguration appConfig = appProvider.getCachedConfiguration();
                        return getApplicableConfig(appConfig, key);

                    default:
                        return null;
                }

            }
        }
        return null;
    }

    /**
     * Replaces the active configuration.
     */
    public synchronized ClientConfigurationManager setActiveConfiguration(ClientConfiguration config) {
        // Synchronized like the getter, so a replacement made on one thread is seen by readers on
        // another; returns this for chaining.
        mActiveConfiguration = config;
        return this;
    }

    /**
     * May return null.
     */
    public synchronized ClientConfiguration getActiveConfiguration() {
        return mActiveConfiguration;
    }

    public ConfigProvider getProvider(ConfigType type) {
        return mConfigProviders.get(type);
    }

    /**
     * Associates a configuration provider with the given type.
     */
    public ClientConfigurationManager setConfigProvider(ConfigType type, ConfigProvider provider) {
        mConfigProviders.put(type, provider);
        return this;
    }

    /**
     * Throws IllegalArgumentException when no provider is registered for the type, but returns
     * false when the provider simply has nothing cached, so the two cases stay distinct.
     */
    public boolean tryRestoreCachedConfigToActive(ConfigType configType) {
        ConfigProvider provider = mConfigProviders.get(configType);
        if (provider != null) {
            ClientConfiguration config = provider.getCachedConfiguration();
            if (config != null) {
                setActiveConfiguration(config);
                return true;
            }
        } else {
            throw new IllegalArgumentException("There is no provider defined for: " + configType.name());
        }
        return false;
    }

    public void scheduleFetch(ConfigType configType) {
        scheduleFetch(configType, getDefaultFetchIntervalSeconds());
    }

    /**
     * Requires an active configuration to be set.
     */
    public long getSynchTime() {
        return getActiveConfiguration().getSynchTime();
    }

    /**
     * Takes the config type from the active configuration, so one must be set first.
     */
    public void scheduleFetch(int periodInSeconds) {
        ClientConfiguration config = mActiveConfiguration;
        scheduleFetch(config.getConfigType(), periodInSeconds);
    }

    public void scheduleFetch() {
        scheduleFetch(getDefaultFetchIntervalSeconds());
    }

    /**
     * The interval comes from an app integer resource and is in seconds.
     */
    public int getDefaultFetchIntervalSeconds() {
        return mContext.getResources().getInteger(R.integer.mobile_ui_max_stale_secs);
    }

    /**
     * Passes configType to FetchClientConfigWorker through its companion, then cancels both tags
     * before enqueueing, so repeated calls leave one one-time and one periodic request rather than
     * stacking duplicates.
     */
    public void scheduleFetch(ConfigType configType, int periodInSeconds) {
        ConfigProvider provider = getProvider(configType);

        ClientConfiguration cachedConfig = provider.getCachedConfiguration();

        FetchClientConfigWorker.Companion.setRequestedConfigConfiguration(configType);

        if (cachedConfig != null) {
            long secsOld = (cachedConfig.getSynchTime() + periodInSeconds * 1000 - System.currentTimeMillis()) / 1000L;
        }
        WorkManager.getInstance(mContext).cancelAllWorkByTag("FetchClientConfigService_REPEATING");
        WorkManager.getInstance(mContext).cancelAllWorkByTag("FetchClientConfigService_SINGLE");
        scheduleFetch(periodInSeconds, false);
        scheduleFetch(periodInSeconds, true);
    }

    /**
     * Both request kinds carry a tag that scheduleFetch(ConfigType, int) cancels by, and both wait
     * for a connected network. WorkManager raises periodic intervals below its 15-minute minimum.
     */
    public void scheduleFetch(int periodInSeconds, boolean repeat) {
        String tag = repeat ? "FetchClientConfigService_REPEATING" : "FetchClientConfigService_SINGLE";


        Constraints myConstraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build();

        WorkRequest.Builder requestBuilder;
        if (repeat) {
            PeriodicWorkRequest.Builder prb = new PeriodicWorkRequest.Builder(
                    FetchClientConfigWorker.class,periodInSeconds, TimeUnit.SECONDS
            );
            requestBuilder = prb;
        } else {
            OneTimeWorkRequest.Builder orb = new OneTimeWorkRequest.Builder(FetchClientConfigWorker.class);
            requestBuilder = orb;
        }
        requestBuilder.addTag(tag).setConstraints(myConstraints).build();
        WorkManager.getInstance(mContext).enqueue(Collections.singletonList(requestBuilder.build()));
    }



    /**
     * Each typed getter resolves the key through the fallback chain and returns null when no
     * configuration in the chain holds it; the conversion is left to the configuration that was
     * found.
     */
    public Boolean getBoolean(String key) {
        ClientConfiguration config = getApplicableConfig(key);
        if (config != null) {
            return config.getBoolean(key);
        }
        return null;
    }

    public Integer getInteger(String key) {
        ClientConfiguration config = getApplicableConfig(key);
        if (config != null) {
            return config.getInteger(key);
        }
        return null;
    }

    public String getString(String key) {
        ClientConfiguration config = getApplicableConfig(key);
        if (config != null) {
            return config.getString(key);
        }
        return null;
    }

    /**
     * True when any configuration reachable in the chain contains key.
     */
    public boolean hasKey(String key) {
        ClientConfiguration config = getApplicableConfig(key);
        return (config != null);
    }

    /**
     * Resolution starts from the active configuration; when that is null, the result is null.
     */
    private ClientConfiguration getApplicableConfig(String key) {

        ClientConfiguration active = getActiveConfiguration();
        return getApplicableConfig(active, key);
    }

    public JSONObject getJSON(String key) {
        ClientConfiguration config = getApplicableConfig(key);
        if (config != null) {
            return config.getJSON(key);
        }
        return null;
    }

    /**
     * Any exception from the chosen configuration is rethrown wrapped in a RuntimeException.
     */
    public Class getKeyPreferredType(String key) {
        try {
            ClientConfiguration config = getApplicableConfig(key);
            if (config != null) {
                return config.getKeyPreferredType(key);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }

}
