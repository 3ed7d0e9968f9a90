package com.talvario.drivewell.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.sdk.Model;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.types.AuthPinRequest;
import com.talvario.sdk.types.RequestPinRequest;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.DataEndpoints;
import standin.server.SdkEndpoints;
import standin.server.StandInServer;

/** The start as the manifest makes it: DwApplication, then SplashActivity, then DwApp. */
@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c0d11e4b7a5");
        signOut();
    }

    /**
     * The stand-in server, the SDK's signed-in user and its task scheduler outlive a test in this JVM: the
     * requests still under way report back, as on the app's main thread, so none stays active for the next test.
     */
    @After
    public void tearDown() throws InterruptedException {
        StandInServer.table(DataEndpoints.UI_CONFIG).remove("company");
        signOut();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 3_000;
        for (int i = 0; i < 100 && (System.currentTimeMillis() < end || tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void signOut() {
        UserManager users = UserManager.get(RuntimeEnvironment.getApplication());
        if (users.isAuthenticated()) {
            users.deauthorizeLocal();
        }
    }

    @Test
    public void coldStartOpensTheWelcomeScreen() throws Exception {
        DwApp app = start();
        assertNotNull(app.findViewById(R.id.login));
        assertNotNull(app.findViewById(R.id.register));
    }

    @Test
    public void signedInStartOpensTheTabsOnTheDashboard() throws Exception {
        String email = "start@example.com";
        SdkEndpoints.addAccount("email", email, "Sam", "Start");
        DwApp welcome = start();
        Model model = welcome.getModel();
        model.getAccountManager().requestPin(RequestPinRequest.withEmail(email), null);
        await(() -> SdkEndpoints.pinFor(email) != null);
        model.getAccountManager().authenticatePin(new AuthPinRequest(SdkEndpoints.pinFor(email)).withEmail(email), null);
        await(model::isAuthenticated);
        welcome.finish();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION);

        DwApp app = start();
        // The first signed-in start asks once for the data privacy consent over the tabs.
        await(() -> app.findViewById(R.id.allow) != null);
        app.findViewById(R.id.allow).performClick();
        TabFragment tabs = (TabFragment) app.getSupportFragmentManager().findFragmentByTag(TabFragment.TAG);
        await(tabs::isVisible);
        assertEquals(0, tabs.getSelectedTab());
        assertTrue(tabs.adapter.getItem(0) instanceof DashboardFragment);
    }

    @Test
    public void wrongConfigurationAnswerEndsAtTheSplashError() throws Exception {
        JsonObject wrong = new JsonObject();
        wrong.add("tabs", new JsonArray());
        StandInServer.table(DataEndpoints.UI_CONFIG).put("company", wrong);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(settle(splash));
        assertTrue(splash.isFinishing());
        assertEquals(splash.getString(R.string.config_error_notification), ShadowToast.getTextOfLatestToast());
    }

    static DwApp start() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = settle(splash);
        assertEquals(DwApp.class.getName(), next.getComponent().getClassName());
        DwApp app = Robolectric.buildActivity(DwApp.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    private static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || (activity.isFinishing() && i > 5)) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
