package com.talvario.drivewell.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.talvario.drivewell.R;
import com.talvario.sdk.UserManager;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.robolectric.Robolectric;

import standin.server.SdkEndpoints;
import standin.server.StandInServer;

/** The app as the phone starts it (SplashActivity -> DwApp, against the stand-in server) and signs in. */
final class RunningApp {
    private RunningApp() {
    }

    static DwApp start() throws InterruptedException, java.io.IOException {
        StandInServer.start();
        signOut();
        Context context = ApplicationProvider.getApplicationContext();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5b7c1e2d90a4f3c8");
        grantPermissions(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent main = await(() -> shadowOf(splash).getNextStartedActivity());
        DwApp app = Robolectric.buildActivity(DwApp.class, main).setup().get();
        await(() -> shown(app));
        return app;
    }

    /** A user who allowed what the app asks for. */
    static void grantPermissions(Context context) {
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
    }

    /**
     * Welcome -> log in -> e-mail -> the PIN the stand-in sent; then the first screen of a
     * signed-in user.
     */
    static DwApp signedIn(String email) throws Exception {
        DwApp app = start();
        SdkEndpoints.addAccount("email", email, "Dana", "Driver");
        // A user with one vehicle.
        JsonObject car = new JsonObject();
        car.addProperty("short_vehicle_id", 1);
        car.addProperty("vehicle_id", "veh-" + email);
        car.addProperty("make", "Volvo");
        car.addProperty("model", "V70");
        car.addProperty("nickname", "Blue");
        vehiclesOf(email).put("1", car);
        // The data-privacy notice was seen before.
        app.getSharedPreferences().edit().putBoolean(DashboardFragment.PREF_SHOWED_DATA_PRIVACY_FRAGMENT, true).apply();
        app.findViewById(R.id.login).performClick();
        await(() -> app.findViewById(R.id.loginEmailEditText));
        ((EditText) app.findViewById(R.id.loginEmailEditText)).setText(email);
        app.findViewById(R.id.standardButtonLayout).performClick();
        await(() -> app.findViewById(R.id.loginPinEditText));
        ((EditText) app.findViewById(R.id.loginPinEditText)).setText(SdkEndpoints.pinFor(email));
        app.findViewById(R.id.standardButtonLayout).performClick();
        await(() -> app.getModel().isAuthenticated());
        await(() -> shown(app) instanceof TabFragment);
        return app;
    }

    /** The SDK's signed-in user outlives a test in this JVM: each test starts and ends signed out. */
    static void signOut() {
        UserManager users = UserManager.get(ApplicationProvider.getApplicationContext());
        if (users.isAuthenticated()) {
            users.deauthorizeLocal();
        }
    }

    /** The stand-in's vehicles of one user (short_vehicle_id -> vehicle). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> vehiclesOf(String email) {
        return (Map<String, Object>) StandInServer.table("vehicles").computeIfAbsent(email, k -> new ConcurrentHashMap<String, Object>());
    }

    static Fragment shown(DwApp app) {
        return app.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper (up to a minute) until the supplier gives a value. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
