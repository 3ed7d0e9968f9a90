package com.talvario.drivewell.app.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.gson.JsonParser;
import com.talvario.sdk.AppSignInTest;
import com.talvario.sdk.Model;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.DataEndpoints;
import standin.server.StandInServer;

/** Marketing materials and target view contents refreshed by the 12-hour worker the screens schedule. */
@RunWith(RobolectricTestRunner.class)
public class MarketingMaterialsRefreshTest {
    private Model model;
    private Context context;

    @Before
    public void startApp() throws Exception {
        model = AppSignInTest.startSdkAndModel();
        context = ApplicationProvider.getApplicationContext();
    }

    @After
    public void stopApp() throws InterruptedException {
        AppSignInTest.stop(model);
    }

    private void runScheduledRefresh() throws Exception {
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(ServerContentRefreshWorkManager.TAG).get();
        assertEquals(1, work.size());
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(context);
        driver.setAllConstraintsMet(work.get(0).getId());
        driver.setPeriodDelayMet(work.get(0).getId());
    }

    @Test
    public void refreshKeepsTheServersContentAndKeepsTheTargetViewsWhenTheirFetchFails() throws Exception {
        AppSignInTest.signIn(model, "eli@example.com", "Eli");
        StandInServer.table(DataEndpoints.MARKETING_MATERIALS).put("FAQ_LINK", JsonParser.parseString("{\"url\":\"https://faq.example/1\"}"));
        StandInServer.table(DataEndpoints.TARGET_VIEW_CONTENTS).put("eli@example.com", JsonParser.parseString("{\"promo\":\"<p>Spring</p>\"}"));

        // DwFragment.onViewCreated
        MarketingMaterialsManager materials = MarketingMaterialsManager.get(context);
        materials.setupOnBackgroundThread();
        assertFalse(materials.isReady());
        runScheduledRefresh();
        assertTrue(materials.isReady());
        assertEquals("https://faq.example/1", materials.resolve("FAQ_LINK").url);
        assertEquals("<p>Spring</p>", materials.getTargetViewContent("promo"));

        // The session ends on the server: the materials still refresh, the target views keep the cached ones.
        StandInServer.table("sessions").values().removeIf("eli@example.com"::equals);
        StandInServer.table(DataEndpoints.MARKETING_MATERIALS).put("FAQ_LINK", JsonParser.parseString("{\"url\":\"https://faq.example/2\"}"));
        StandInServer.table(DataEndpoints.TARGET_VIEW_CONTENTS).put("eli@example.com", JsonParser.parseString("{\"promo\":\"<p>Summer</p>\"}"));
        materials.setupOnBackgroundThread();
        runScheduledRefresh();
        MarketingMaterialsManager restarted = new MarketingMaterialsManager(context);
        for (MarketingMaterialsManager m : new MarketingMaterialsManager[]{materials, restarted}) {
            assertEquals("https://faq.example/2", m.resolve("FAQ_LINK").url);
            assertEquals("<p>Spring</p>", m.getTargetViewContent("promo"));
        }
    }
}
