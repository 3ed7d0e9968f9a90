/*
 * Wires up the SDK once per process: init builds the dependency component, logging, configuration
 * and the core singletons in a fixed order under a lock, then records install and initialization
 * events. A static initialized flag, read and written under the same lock, makes later init calls
 * return immediately and backs throwIfNotInitialized. initTestEnv only sets that flag and enables
 * verbose logging, building nothing else.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.di.DaggerSdkComponent;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.types.ServiceConfiguration;
import com.talvario.sdk.util.Sp;

public class Sdk {
    private static final Object lock = new Object();

    private static boolean initialized = false;

    public static void init(Context context, ServiceConfiguration serviceConfiguration) {
        initSdk(context, serviceConfiguration);
    }

    private static void initSdk(Context context, ServiceConfiguration serviceConfiguration) {
        Context appContext = context.getApplicationContext();
        boolean firstInstall = false;
        synchronized (lock) {
            if (initialized) {
                return;
            }

            // Set before the setup steps, so a repeated or nested call made while they run returns
            // early instead of building a second set of singletons.
            initialized = true;

            SdkComponentImpl.initialize(DaggerSdkComponent.factory().create(appContext, serviceConfiguration));

            CLog.init(appContext);
            AppConfiguration appConfig = (AppConfiguration) AppConfiguration.getConfiguration(context);
            appConfig.customizeServiceConfiguration(serviceConfiguration);

            CoreEnv env = new DefaultCoreEnv(appContext);
            RemoteActionDispatcher.get(env);
            CLog.i("Sdk", "init pid=" + android.os.Process.myPid());

            BackgroundTracker.get(appContext);

            PassiveManager.getInstance(appContext);

            ContextInitializer.init(appContext);

            CmtLocationManager.get(env);

            CountryValidator.init(env);

            // The persisted flag defaults to true, so only the first init after a fresh install
            // sees it; it is cleared at once so APP_INSTALLED is recorded a single time.
            firstInstall = Sp.getPersisted(appContext).getBoolean("SDK_FIRST_INSTALL", true);
            if (firstInstall) {
                CLog.v("Sdk", "SDK_FIRST_INSTALL");
                env.getPersistedSp().edit().putBoolean("SDK_FIRST_INSTALL", false).apply();

                env.getEventsManager().record(DeviceEvent.APP_INSTALLED);
            }

            env.getEventsManager().record(DeviceEvent.LIBRARY_INITIALIZED);
        }

        // Runs after the lock is released, using the value captured inside it.
        if (firstInstall) {
            ServiceUtils.onFirstInstall("Sdk", appContext);
        }
    }

    public static void initTestEnv(String tag) {
        boolean first = false;
        synchronized (lock) {
            if (!initialized) {
                first = true;
                initialized = true;
            }
        }
        CLog.enableVerboseLogcat(true);
        if (first) {
            CLog.i(tag, "initTestEnv");
        }
    }

    public static boolean isInitialized() {
        synchronized (lock) {
            return initialized;
        }
    }

    /**
     * Only logging is shut down; the initialized flag stays true, so a later init call still
     * returns early.
     */
    public static void shutdown() {
        CLog.shutdown();
    }

    public static void throwIfNotInitialized() {
        if (!isInitialized()) {
            throw new RuntimeException("Missing call to Sdk.init()");
        }
    }
}
