package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.drivewell.darkmode.DarkFragment;
import com.talvario.drivewell.util.LanguageUtils;
import com.talvario.drivewell.widgets.RatingDialog;
import com.talvario.drivewell.widgets.TimerPanicDialogFragment;
import com.talvario.sdk.TagConnectionStatusObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AppFlowEndpoints;
import standin.server.DataEndpoints;
import standin.server.SdkEndpoints;
import standin.server.StandInServer;

/** Issue 8: the permission screen at start, settings, panic, update/rate, trial expired, dark mode. */
@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class AppFlowScreensTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        StandInServer.table(DataEndpoints.MARKETING_MATERIALS).remove("TREATMENT_SCHEDULE_JSON_STRING");
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        SignedInApp.signOut();
        if (TagConnectionStatusObserver.peekInstance() != null) {
            TagConnectionStatusObserver.get().onDisconnected();
        }
    }

    /** The app started again from the launcher (SplashActivity, then DwApp), as after a restart. */
    private DwApp restart() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        started.add(splash);
        Activity s = splash.setup().get();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(s).getNextStartedActivity()) != null);
        ActivityController<DwApp> app = Robolectric.buildActivity(DwApp.class, next[0]);
        started.add(app);
        return app.setup().get();
    }

    @Test
    public void signedInStartWithoutLocationPermissionOpensThePermissionScreen() throws Exception {
        SignedInApp.start("perm@example.com").finish();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        DwApp app = restart();
        await(() -> SignedInApp.shown(app) instanceof PermissionFragment);
        assertTrue(SignedInApp.shown(app).isResumed());
    }

    @Test
    public void settingsSendTheNotificationChoiceSwitchTheLanguageAndSignOut() throws Exception {
        DwApp app = SignedInApp.start("set@example.com");
        SettingsFragment settings = (SettingsFragment) SignedInApp.open(app, "SettingsFragment");
        CompoundButton notify = settings.getView().findViewById(R.id.settingsNotifyNewResults);
        boolean was = notify.isChecked();
        notify.performClick();
        await(() -> StandInServer.table("device_settings").get("set@example.com") != null
                && ((JsonObject) StandInServer.table("device_settings").get("set@example.com")).toString().contains("" + !was));
        assertEquals(!was, app.getModel().getDeviceSettingsManager().isNotifyOnNewResults());

        settings.getView().findViewById(R.id.deregisterButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !StandInServer.receivedAt("/mobile/v3/deauthorize_device").isEmpty());
        await(() -> !app.getModel().isAuthenticated() && SignedInApp.shown(app) instanceof WelcomeFragment);
    }

    @Test
    public void aLanguageChosenInSettingsRestartsTheAppInIt() throws Exception {
        DwApp app = SignedInApp.start("lang@example.com");
        SettingsFragment settings = (SettingsFragment) SignedInApp.open(app, "SettingsFragment");
        Spinner languages = settings.getView().findViewById(R.id.settingsChangeLanguageSpinner);
        await(() -> languages.getOnItemSelectedListener() != null);
        languages.setSelection(1);
        await(app::isFinishing);
        assertEquals("ar", LanguageUtils.getCurrentLanguage(app));
        assertEquals("ar", DwApplication.getApplication().getLocale());
        assertEquals(DwApp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A notification naming the trial-expired screen, tapped: the screen stays while the server's profile says the trial ended. */
    @Test
    public void theTrialExpiredScreenStaysUntilTheTrialIsExtended() throws Exception {
        StandInServer.start();
        SdkEndpoints.addAccount("email", "trial@example.com", "Tia", "Trial");
        JsonObject account = (JsonObject) StandInServer.table("users").get("trial@example.com");
        account.addProperty("expiration_date", System.currentTimeMillis() / 1000 - 3 * 86400);
        DwApp first = SignedInApp.start("trial@example.com");
        Intent warp = shadowOf(first.getNotificationHelper().getResultIntentForWarpToFragmentAction("TrialExpiredFragment")).getSavedIntent();
        first.finish();

        ActivityController<DwApp> tapped = Robolectric.buildActivity(DwApp.class, warp);
        started.add(tapped);
        DwApp app = tapped.setup().get();
        await(() -> SignedInApp.shown(app) instanceof TrialExpiredFragment);
        await(() -> app.getModel().getAccountManager().getDaysRemainingInTrial() < 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(SignedInApp.shown(app) instanceof TrialExpiredFragment);

        ((JsonObject) StandInServer.table("profiles").get("trial@example.com")).addProperty("expiration_date", System.currentTimeMillis() / 1000 + 30 * 86400);
        tapped.pause().resume();
        await(() -> SignedInApp.shown(app) instanceof TabFragment);
    }

    /** A user whose registration token's treatment schedule has run out sees the dark screen in place of the tabs. */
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
        Thread refresh = new Thread(() -> com.talvario.drivewell.app.configuration.MarketingMaterialsManager.get(RuntimeEnvironment.getApplication()).fetchOnBackgroundThread());
        refresh.start();
        refresh.join();
        try {
            DwApp app = SignedInApp.start("dark@example.com");
            assertTrue(SignedInApp.shown(app) instanceof DarkFragment);
            assertFalse(app.getModel().getDeviceSettingsManager().isNotifyOnNewResults());
        } finally {
            // As the app's sign-out does: the mode and the user's registration token are let go.
            AppPrefs.get().edit().clear().commit();
        }
    }

    /** Five presses of the power button with a tag connected: the countdown opens, and Send posts the alert at once. */
    @Test
    public void powerButtonPressesOpenThePanicCountdownAndSendPostsTheAlert() throws Exception {
        DwApp app = SignedInApp.start("panic@example.com");
        TagConnectionStatusObserver.get().onConnected();
        Context context = RuntimeEnvironment.getApplication();
        Thread.sleep(200);
        for (int i = 0; i < 6; i++) {
            context.sendBroadcast(new Intent(i % 2 == 0 ? Intent.ACTION_SCREEN_OFF : Intent.ACTION_SCREEN_ON));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        await(() -> app.getSupportFragmentManager().findFragmentByTag("timerPanicDialogFragment") != null);
        TimerPanicDialogFragment countdown = (TimerPanicDialogFragment) app.getSupportFragmentManager().findFragmentByTag("timerPanicDialogFragment");
        await(() -> countdown.getView() != null);
        countdown.getView().findViewById(R.id.send).performClick();
        await(() -> !AppFlowEndpoints.alertsOf("panic@example.com").isEmpty());
        await(() -> app.getSupportFragmentManager().findFragmentByTag("timerPanicDialogFragment") == null);
    }

    /** Help's rate button: a user who enjoys the app is offered the store page, and Rate opens it. */
    @Test
    public void rateFromHelpOpensTheStorePage() throws Exception {
        DwApp app = SignedInApp.start("rate@example.com");
        HelpFragment help = (HelpFragment) SignedInApp.open(app, "HelpFragment");
        help.getView().findViewById(R.id.rateAppButton).performClick();
        await(() -> app.getSupportFragmentManager().findFragmentByTag("RatingDialog") != null);
        RatingDialog rating = (RatingDialog) app.getSupportFragmentManager().findFragmentByTag("RatingDialog");
        await(() -> rating.getDialog() != null && rating.getDialog().isShowing());
        android.app.Dialog enjoy = rating.getDialog();
        ((androidx.appcompat.app.AlertDialog) enjoy).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() != enjoy && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }
}
