package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;

import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.app.configuration.MarketingMaterialsManager;
import com.talvario.drivewell.darkmode.DarkFragment;
import com.talvario.sdk.RemoteTaskScheduler;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.TripList;
import com.talvario.sdk.types.TripListChange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.server.DataEndpoints;
import standin.server.SdkEndpoints;
import standin.server.StandInServer;

/** The permission screen at a signed-in start; the dark phase of a registration token's treatment. */
@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class AppFlowScreensTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private int tasksBefore;

    @Before
    public void setUp() {
        tasksBefore = tasks();
    }

    @After
    public void tearDown() throws InterruptedException {
        StandInServer.table(DataEndpoints.MARKETING_MATERIALS).remove("TREATMENT_SCHEDULE_JSON_STRING");
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        SignedInApp.signOut();
        // The app server tasks this test's screens started (onStop's drive-label push) report their end on the
        // main thread before the next test, as before the process ends.
        long end = System.currentTimeMillis() + 10_000;
        while (tasks() > tasksBefore && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The process-wide scheduler's running and queued tasks. */
    private static int tasks() {
        RemoteTaskScheduler scheduler = RemoteTaskScheduler.get(RuntimeEnvironment.getApplication());
        return ReflectionHelpers.<Integer>getField(scheduler, "runningCount")
                + ReflectionHelpers.<Collection<?>>getField(scheduler, "queue").size();
    }

    @Test
    public void signedInStartWithoutLocationPermissionOpensThePermissionScreen() throws Exception {
        SignedInApp.start("perm@example.com").finish();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The app started again from the launcher (SplashActivity, then DwApp).
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        started.add(splash);
        Activity s = splash.setup().get();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(s).getNextStartedActivity()) != null);
        ActivityController<DwApp> controller = Robolectric.buildActivity(DwApp.class, next[0]);
        started.add(controller);
        DwApp app = controller.setup().get();
        await(() -> SignedInApp.shown(app) instanceof PermissionFragment && SignedInApp.shown(app).isResumed());
    }

    /**
     * A user whose registration token's treatment schedule has run out sees the dark screen in place of the tabs,
     * also when the trip list is posted again.
     */
    @Test
    public void aUserInTheDarkPhaseSeesTheDarkScreenAndNoResultNotifications() throws Exception {
        StandInServer.start();
        JsonObject schedule = new JsonObject();
        schedule.addProperty("text", "{\"treatments\":[{\"key\":\"rt-dark\",\"description\":\"pilot\",\"schedule\":"
                + "[{\"end_datetime\":" + (System.currentTimeMillis() / 1000 - 86400) + ",\"mode\":\"LIVE\"}]}]}");
        StandInServer.table(DataEndpoints.MARKETING_MATERIALS).put("TREATMENT_SCHEDULE_JSON_STRING", schedule);
        SdkEndpoints.addAccount("email", "dark@example.com", "Dee", "Dark");
        ((JsonObject) StandInServer.table("users").get("dark@example.com")).addProperty("reg_token", "rt-dark");
        // The app's scheduled refresh of the server's content (ServerContentRefreshWorkManager).
        Thread refresh = new Thread(() -> MarketingMaterialsManager.get(RuntimeEnvironment.getApplication()).fetchOnBackgroundThread());
        refresh.start();
        refresh.join();
        List<TripList> posted = new ArrayList<>();
        Object tripLists = new Object() {
            @Subscribe
            public void onTripList(TripList trips) {
                posted.add(trips);
            }
        };
        BusProvider.getInstance().register(tripLists);
        try {
            DwApp app = SignedInApp.start("dark@example.com");
            assertTrue(SignedInApp.shown(app) instanceof DarkFragment);
            assertFalse(app.getModel().getDeviceSettingsManager().isNotifyOnNewResults());
            // A results download's end, as S3Downloader posts it (its storage is not on the stand-in).
            BusProvider.getInstance().post(TripListChange.REMOTE);
            await(() -> !posted.isEmpty());
            assertTrue(SignedInApp.shown(app) instanceof DarkFragment);
        } finally {
            BusProvider.getInstance().unregister(tripLists);
        }
    }
}
