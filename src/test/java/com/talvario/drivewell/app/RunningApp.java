package com.talvario.drivewell.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.talvario.drivewell.R;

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
        Context context = ApplicationProvider.getApplicationContext();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5b7c1e2d90a4f3c8");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent main = await(() -> shadowOf(splash).getNextStartedActivity());
        DwApp app = Robolectric.buildActivity(DwApp.class, main).setup().get();
        await(() -> shown(app));
        return app;
    }

    /** Welcome -> log in -> e-mail -> the PIN the stand-in sent -> the tabs. */
    static DwApp signedIn(String email) throws Exception {
        DwApp app = start();
        SdkEndpoints.addAccount("email", email, "Dana", "Driver");
        app.findViewById(R.id.login).performClick();
        await(() -> app.findViewById(R.id.loginEmailEditText));
        ((EditText) app.findViewById(R.id.loginEmailEditText)).setText(email);
        app.findViewById(R.id.standardButtonLayout).performClick();
        await(() -> app.findViewById(R.id.loginPinEditText));
        ((EditText) app.findViewById(R.id.loginPinEditText)).setText(SdkEndpoints.pinFor(email));
        app.findViewById(R.id.standardButtonLayout).performClick();
        await(() -> shown(app) instanceof TabFragment ? shown(app) : null);
        return app;
    }

    static Fragment shown(DwApp app) {
        return app.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper (up to 20 s) until the supplier gives a value. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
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
