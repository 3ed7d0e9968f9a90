package com.talvario.drivewell;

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

import androidx.test.core.app.ApplicationProvider;

import com.talvario.drivewell.app.DwApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.SdkEndpoints;
import standin.server.StandInServer;

/**
 * The start command (not a test: its name does not end in Test, so `mvn test` leaves it out):
 * starts the stand-in server, lets Robolectric build the app from its manifest (its content
 * providers first, as on a phone: AppRunner), starts the
 * launcher activity the manifest names and follows each activity it starts, printing what each
 * screen shows. When the app ends on its welcome screen, it then signs in as a user the stand-in
 * server knows, reading the PIN the server issued as the user reads the e-mail, and prints the
 * screens that follow.
 * Run: mvn -o -B -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StandInServer.start();
        Context context = ApplicationProvider.getApplicationContext();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c0d11e4b7a5");
        System.out.println("=== APP " + context.getPackageName() + " (application "
                + context.getApplicationContext().getClass().getName() + ") ===");
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            System.out.println("The manifest names no launcher activity.");
            return;
        }
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            intent = settle(activity);
            print(activity);
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null) {
                System.out.println("  [toast] " + toast);
            }
            if (intent == null && activity.isFinishing()) {
                System.out.println("  (" + cls.getSimpleName() + " finished)");
            }
        }
        if (activity != null && !activity.isFinishing() && activity.findViewById(R.id.login) != null) {
            signIn(activity, "driver@example.com");
        }
    }

    /** Welcome -> log in -> e-mail -> PIN from the stand-in server -> the signed-in screens. */
    private static void signIn(Activity activity, String email) throws InterruptedException {
        SdkEndpoints.addAccount("email", email, "Dana", "Driver");
        System.out.println("=== signing in as " + email + " ===");
        activity.findViewById(R.id.login).performClick();
        waitFor(activity, R.id.loginEmailEditText, true);
        ((EditText) activity.findViewById(R.id.loginEmailEditText)).setText(email);
        activity.findViewById(R.id.standardButtonLayout).performClick();
        waitFor(activity, R.id.loginPinEditText, true);
        print(activity);
        ((EditText) activity.findViewById(R.id.loginPinEditText)).setText(SdkEndpoints.pinFor(email));
        activity.findViewById(R.id.standardButtonLayout).performClick();
        waitFor(activity, R.id.loginPinEditText, false);
        print(activity);
    }

    /** Runs the main looper (up to 10 s) until the view with this id is shown, or is gone. */
    private static void waitFor(Activity activity, int id, boolean shown) throws InterruptedException {
        for (int i = 0; i < 100 && (activity.findViewById(id) != null) != shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Runs the main looper while background work finishes; returns the next started activity, if any. */
    private static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            if (activity.isFinishing() && i > 5) {
                return null;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("=== SCREEN " + activity.getClass().getName() + " (title: " + activity.getTitle() + ") ===");
        printViews(activity.getWindow().getDecorView(), "  ");
    }

    private static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent);
            }
        }
    }
}
