package com.talvario.drivewell.app.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClientConfigurationManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    /** The three providers as DwApplication.onCreate sets them up, restored in its order. */
    private ClientConfigurationManager start(boolean[] restored) {
        ClientConfigurationManager manager = new ClientConfigurationManager(context);
        manager.setConfigProvider(ConfigType.EMBEDDED_COMPANY_CONFIG, new ResourcesConfigProvider(context) {
            @Override
            public void addDefaultKeys() {
                addBoolean(R.bool.enableRewards, context.getString(R.string.mobile_config_key_enable_rewards));
                addBoolean(R.bool.enablePersonalInsights, context.getString(R.string.mobile_config_key_personal_insights));
            }
        });
        manager.setConfigProvider(ConfigType.REMOTE_COMPANY_CONFIG, new SharedPreferencesConfigProvider(
                context.getSharedPreferences(DwApplication.APP_PREFS_KEY, Context.MODE_PRIVATE)));
        manager.setConfigProvider(ConfigType.USER_CONFIG, new SharedPreferencesConfigProvider(
                context.getSharedPreferences("user_config", Context.MODE_PRIVATE)));
        restored[0] = manager.tryRestoreCachedConfigToActive(ConfigType.EMBEDDED_COMPANY_CONFIG);
        restored[1] = manager.tryRestoreCachedConfigToActive(ConfigType.REMOTE_COMPANY_CONFIG);
        restored[2] = manager.tryRestoreCachedConfigToActive(ConfigType.USER_CONFIG);
        return manager;
    }

    private List<WorkInfo> work(String tag) throws Exception {
        return WorkManager.getInstance(context).getWorkInfosByTag(tag).get();
    }

    @Test
    public void cachedConfigurationsAreRestoredOverTheEmbeddedOneAndTheFetchIsScheduled() throws Exception {
        boolean[] restored = new boolean[3];
        ClientConfigurationManager manager = start(restored);
        assertTrue(restored[0]);
        assertFalse(restored[1]);
        assertEquals(ConfigType.EMBEDDED_COMPANY_CONFIG, manager.getActiveConfiguration().getConfigType());
        assertTrue(manager.getBoolean("enable_rewards"));
        assertFalse(manager.hasKey("friend_limit"));

        manager.scheduleFetch(ConfigType.REMOTE_COMPANY_CONFIG);
        assertEquals(ConfigType.REMOTE_COMPANY_CONFIG, FetchClientConfigWorker.Companion.getRequestedConfigConfiguration());
        assertEquals(1, work(FetchClientConfigWorker.ONE_SHORT_JOB_NAME).size());
        assertEquals(1, work(FetchClientConfigWorker.REPEATING_JOB_NAME).size());

        // What get_mobile_ui_config answers (a flat object), kept as the fetch keeps it.
        manager.getProvider(ConfigType.REMOTE_COMPANY_CONFIG).saveConfiguration(new JSONClientConfiguration(
                "{\"enable_rewards\":\"false\",\"friend_limit\":\"25\"}", ConfigType.REMOTE_COMPANY_CONFIG, 1000L));
        manager.getProvider(ConfigType.USER_CONFIG).saveConfiguration(new JSONClientConfiguration(
                "{\"friend_limit\":40}", ConfigType.USER_CONFIG, 2000L));

        manager = start(restored);
        assertTrue(restored[1]);
        assertTrue(restored[2]);
        assertEquals(ConfigType.USER_CONFIG, manager.getActiveConfiguration().getConfigType());
        assertEquals(2000L, manager.getSynchTime());
        assertEquals(Integer.valueOf(40), manager.getInteger("friend_limit"));
        assertFalse(manager.getBoolean("enable_rewards"));
        assertTrue(manager.getBoolean("personal_insights"));
        assertEquals(Boolean.class, manager.getKeyPreferredType("enable_rewards"));

        // The refresh follows the active (user) configuration; the worker fetches through its provider.
        DwApplication.mClientConfigManager = manager;
        manager.scheduleFetch();
        assertEquals(ConfigType.USER_CONFIG, FetchClientConfigWorker.Companion.getRequestedConfigConfiguration());
        WorkInfo single = null;
        for (WorkInfo info : work(FetchClientConfigWorker.ONE_SHORT_JOB_NAME)) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                assertEquals(null, single);
                single = info;
            } else {
                assertEquals(WorkInfo.State.CANCELLED, info.getState());
            }
        }
        WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(single.getId());
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(single.getId()).get().getState());
    }
}
