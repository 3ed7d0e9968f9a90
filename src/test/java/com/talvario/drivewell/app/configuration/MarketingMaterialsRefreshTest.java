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
import com.talvario.drivewell.api.model.Badge;
import com.talvario.sdk.AppSignInTest;
import com.talvario.sdk.Model;
import com.talvario.sdk.util.Sp;

import java.util.List;
import java.util.Locale;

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

    @Test
    public void materialsResolveTheClosestLocaleAndABadgeNeedsAllItsTexts() {
        // Kept by an older version in the SDK's preferences: moved to the manager's own file on first use.
        String key = "com.talvario.drivewell.MARKETING_MATERIALS_JSON";
        Sp.get(context).edit().putString(key, "{\"sequence\":3,\"materials\":{"
                + "\"TITLE\":{\"text\":\"Hello\"},\"TITLE.af\":{\"text\":\"Hallo\"},\"TITLE.af_ZA\":{\"text\":\"Howzit\"},"
                + "\"FAQ_LINK\":{\"url\":\"https://faq.example\"},\"FAQ_LINK.af\":{\"url\":\"https://faq.example/af\"},"
                + "\"BADGE_SUMMARY_b1\":{\"text\":\"Five trips\"},\"BADGE_ACHIEVED_ICON_b1\":{\"url\":\"https://b.example/b1.png\"},"
                + "\"BADGE_TITLE_b1\":{\"text\":\"Starter\"},\"BADGE_SUMMARY_b2\":{\"text\":\"Ten trips\"}}}").apply();
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("af", "ZA"));
            MarketingMaterialsManager materials = new MarketingMaterialsManager(context);
            assertEquals("Howzit", materials.resolve("TITLE").text);
            assertEquals("https://faq.example/af", materials.resolve("FAQ_LINK").url);
            assertEquals(null, materials.resolve("TIPS_FOOTER"));
            assertFalse(Sp.get(context).contains(key));
            Locale.setDefault(Locale.US);
            assertEquals("Hello", new MarketingMaterialsManager(context).resolve("TITLE").text);
        } finally {
            Locale.setDefault(locale);
        }

        MarketingMaterialsManager materials = new MarketingMaterialsManager(context);
        Badge starter = new Badge();
        starter.handle = "b1";
        assertEquals("Starter", materials.fill(starter).title);
        assertEquals("https://b.example/b1.png", starter.achievedUrl);
        Badge unfinished = new Badge();
        unfinished.handle = "b2";
        assertEquals(null, materials.fill(unfinished));
    }
}
