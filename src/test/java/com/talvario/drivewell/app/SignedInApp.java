package com.talvario.drivewell.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.api.VitalityDriveApi;
import com.talvario.drivewell.api.VitalityDriveApiService;
import com.talvario.drivewell.api.request.PinRequest;
import com.talvario.drivewell.api.request.RequestPinRequest;
import com.talvario.drivewell.api.response.PinResponse;
import com.talvario.sdk.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Credentials;
import standin.server.DataEndpoints;
import standin.server.SdkEndpoints;
import standin.server.StandInServer;

/** The app as the phone starts it (SplashActivity -> DwApp), signed in on its login screens with the stand-in's PIN. */
final class SignedInApp {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    private SignedInApp() {
    }

    static DwApp start(String email) throws Exception {
        StandInServer.start();
        signOut();
        Context context = ApplicationProvider.getApplicationContext();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5b1e7c2a90d34f68");
        RunningApp.grantPermissions(context);
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        STARTED.add(splashController);
        Activity splash = splashController.setup().get();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        ActivityController<DwApp> appController = Robolectric.buildActivity(DwApp.class, next[0]);
        STARTED.add(appController);
        DwApp app = appController.setup().get();
        if (!StandInServer.table("users").containsKey(email)) {
            SdkEndpoints.addAccount("email", email, "Dana", "Driver");
        }
        await(() -> app.findViewById(R.id.login) != null);
        // The data-privacy notice was seen before.
        app.getSharedPreferences().edit().putBoolean(DashboardFragment.PREF_SHOWED_DATA_PRIVACY_FRAGMENT, true).apply();
        app.findViewById(R.id.login).performClick();
        await(() -> app.findViewById(R.id.loginEmailEditText) != null);
        ((EditText) app.findViewById(R.id.loginEmailEditText)).setText(email);
        app.findViewById(R.id.standardButtonLayout).performClick();
        await(() -> app.findViewById(R.id.loginPinEditText) != null);
        ((EditText) app.findViewById(R.id.loginPinEditText)).setText(SdkEndpoints.pinFor(email));
        app.findViewById(R.id.standardButtonLayout).performClick();
        await(() -> app.getModel().isAuthenticated() && app.mProfile != null);
        // The first screen of a signed-in user, shown once the user's configuration is in.
        await(() -> app.getSupportFragmentManager().findFragmentByTag(TabFragment.TAG) != null
                && app.getSupportFragmentManager().findFragmentByTag(TabFragment.TAG).isResumed());
        return app;
    }

    /**
     * The gateway's PIN for this mobile number, verified and stored as the partner login's
     * EnterPinFragment stores it, so the gateway screens' calls carry the user's credentials.
     */
    static void gateway(DwApp app, String phone) {
        VitalityDriveApiService api = VitalityDriveApi.getInstance().getVitalityDriveApiService();
        String client = Credentials.basic(app.getString(R.string.username), app.getString(R.string.password));
        api.requestPin(client, new RequestPinRequest(phone, "Dana", "Driver"), app.getString(R.string.request_pin)).blockingFirst();
        PinRequest pin = new PinRequest();
        pin.cellPhoneNumber = phone;
        pin.pin = DataEndpoints.pinFor(phone);
        PinResponse.Result login = api.verifyPin(client, pin, app.getString(R.string.verify_pin)).blockingFirst().result;
        SPService.getSPService(app).setToken(login.token);
        SPService.getSPService(app).setAppUserId(login.appUserId);
    }

    /**
     * The SDK's signed-in user, and the activities a test started (on the bus, holding receivers),
     * outlive a test in this JVM: the activities are closed and the user signed out.
     */
    static void signOut() {
        for (ActivityController<?> controller : STARTED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        STARTED.clear();
        UserManager users = UserManager.get(RuntimeEnvironment.getApplication());
        if (users.isAuthenticated()) {
            users.deauthorizeLocal();
        }
    }

    /** The activity recreated with its saved state, as a turn of the screen recreates it. */
    static DwApp recreate(DwApp app) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == app) {
                return (DwApp) controller.recreate().get();
            }
        }
        throw new IllegalArgumentException("not started here");
    }

    /** The fragment in the activity's container. */
    static Fragment shown(DwApp app) {
        return app.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Opens a screen by its tag, as the app's menus do, and waits until it is shown (a tab's
     * screen is shown as its page of the signed-in tabs).
     */
    static Fragment open(DwApp app, String tag) throws InterruptedException {
        app.showFragment(tag);
        int page = app.getTabChildIndex(tag);
        Fragment[] shown = new Fragment[1];
        await(() -> (shown[0] = page >= 0 ? page(app, page) : app.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && shown[0].isResumed());
        return shown[0];
    }

    private static Fragment page(DwApp app, int page) {
        TabFragment tabs = (TabFragment) app.getSupportFragmentManager().findFragmentByTag(TabFragment.TAG);
        return tabs != null && tabs.viewPager.getCurrentItem() == page ? tabs.adapter.getItem(page) : null;
    }

    /** True when a shown TextView under the view reads this text. */
    static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper (up to a minute) until the condition holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
