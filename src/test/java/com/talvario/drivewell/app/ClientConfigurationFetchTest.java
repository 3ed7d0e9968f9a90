package com.talvario.drivewell.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.gson.JsonParser;
import com.talvario.drivewell.R;
import com.talvario.drivewell.app.configuration.ClientConfigurationManager;
import com.talvario.drivewell.app.configuration.ConfigType;
import com.talvario.drivewell.app.configuration.FetchClientConfigWorker;
import com.talvario.drivewell.app.configuration.ResourcesConfigProvider;
import com.talvario.sdk.AppSignInTest;
import com.talvario.sdk.util.Sp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import standin.server.DataEndpoints;
import standin.server.StandInServer;

/** The remote-company and user configurations of DwApplication fetched from the app server. */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: it ends signed in on a session the server closed, with its configurations on the stand-in.
@Config(instrumentedPackages = "com.talvario.drivewell.app.configuration")
public class ClientConfigurationFetchTest extends AppSignInTest.Started {
    private Context context;

    @Before
    public void startPassThrough() {
        context = ApplicationProvider.getApplicationContext();
        PassThroughManager.create(model, context);
    }

    /** The providers as DwApplication.onCreate sets them up, with its restore order. */
    private ClientConfigurationManager start() {
        ClientConfigurationManager manager = new ClientConfigurationManager(context);
        manager.setConfigProvider(ConfigType.EMBEDDED_COMPANY_CONFIG, new ResourcesConfigProvider(context) {
            @Override
            public void addDefaultKeys() {
                addBoolean(R.bool.enableRewards, context.getString(R.string.mobile_config_key_enable_rewards));
            }
        });
        manager.setConfigProvider(ConfigType.REMOTE_COMPANY_CONFIG, new CompanyConfigProvider(null,
                context.getSharedPreferences(DwApplication.APP_PREFS_KEY, Context.MODE_PRIVATE)));
        manager.setConfigProvider(ConfigType.USER_CONFIG, new UserConfigProvider(null, Sp.get()));
        manager.tryRestoreCachedConfigToActive(ConfigType.EMBEDDED_COMPANY_CONFIG);
        manager.tryRestoreCachedConfigToActive(ConfigType.REMOTE_COMPANY_CONFIG);
        manager.tryRestoreCachedConfigToActive(ConfigType.USER_CONFIG);
        return manager;
    }

    @Test
    public void fetchedConfigurationsAreCachedAndAFailedRefreshKeepsTheCachedOne() throws Exception {
        StandInServer.table(DataEndpoints.UI_CONFIG).put("company",
                JsonParser.parseString("{\"enable_rewards\":false,\"friend_limit\":25}"));
        StandInServer.table(DataEndpoints.UI_CONFIG).put("user:ivy@example.com",
                JsonParser.parseString("{\"friend_limit\":40}"));

        // SplashActivity, signed out: nothing cached, so the company configuration is fetched now.
        AppSignInTest.signOut(model);
        ClientConfigurationManager manager = start();
        assertEquals(ConfigType.EMBEDDED_COMPANY_CONFIG, manager.getActiveConfiguration().getConfigType());
        manager.setActiveConfiguration(manager.getProvider(ConfigType.REMOTE_COMPANY_CONFIG).fetchConfiguration());
        assertEquals(Integer.valueOf(25), manager.getInteger("friend_limit"));
        assertFalse(manager.getBoolean("enable_rewards"));

        // Signed in: the user's own configuration over the company's.
        AppSignInTest.signIn(model, "ivy@example.com", "Ivy");
        manager.setActiveConfiguration(manager.getProvider(ConfigType.USER_CONFIG).fetchConfiguration());
        assertEquals(Integer.valueOf(40), manager.getInteger("friend_limit"));

        // The next start restores both from the cache.
        manager = start();
        assertEquals(ConfigType.USER_CONFIG, manager.getActiveConfiguration().getConfigType());
        assertEquals(Integer.valueOf(40), manager.getInteger("friend_limit"));
        assertEquals(Integer.valueOf(25),
                manager.getProvider(ConfigType.REMOTE_COMPANY_CONFIG).getCachedConfiguration().getInteger("friend_limit"));
        long synched = manager.getSynchTime();

        // The server ends the session: the scheduled refresh fails and the cached configuration stays.
        StandInServer.table("sessions").values().removeIf("ivy@example.com"::equals);
        StandInServer.table(DataEndpoints.UI_CONFIG).put("user:ivy@example.com",
                JsonParser.parseString("{\"friend_limit\":99}"));
        DwApplication.mClientConfigManager = manager;
        manager.scheduleFetch();
        ShadowLog.clear();
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag(FetchClientConfigWorker.ONE_SHORT_JOB_NAME).get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(info.getId());
            }
        }
        AppSignInTest.await(() -> ShadowLog.getLogsForTag(FetchClientConfigWorker.TAG).stream()
                .anyMatch(l -> l.type == Log.ERROR));
        ClientConfigurationManager restarted = start();
        for (ClientConfigurationManager m : new ClientConfigurationManager[]{manager, restarted}) {
            assertEquals(ConfigType.USER_CONFIG, m.getActiveConfiguration().getConfigType());
            assertEquals(Integer.valueOf(40), m.getInteger("friend_limit"));
            assertEquals(synched, m.getSynchTime());
        }
        assertTrue(StandInServer.receivedAt("/mobile/v3/get_mobile_ui_config").size() >= 3);
    }
}
