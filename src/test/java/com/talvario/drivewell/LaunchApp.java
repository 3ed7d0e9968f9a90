package com.talvario.drivewell;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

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
 * server knows, reading the PIN the server issued as the user reads the e-mail, starts the app
 * again signed in and prints the screens that follow: the data privacy consent, then the tabs.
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
        Activity activity = start(context);
        if (activity != null && !activity.isFinishing() && activity.findViewById(R.id.login) != null) {
            signIn(activity, "driver@example.com");
            activity.finish();
            // The user has granted location and activity recognition, as the app asks after the sign-in.
            shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACTIVITY_RECOGNITION);
            System.out.println("=== starting again, signed in ===");
            activity = start(context);
            if (activity != null && activity.findViewById(R.id.allow) != null) {
                System.out.println("=== allowing the data privacy consent ===");
                activity.findViewById(R.id.allow).performClick();
                waitFor(activity, R.id.tabs, true);
                print(activity);
            }
        }
    }

    /** Opens the manifest's launcher activity and follows each activity it starts; returns the last. */
    private static Activity start(Context context) throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            System.out.println("The manifest names no launcher activity.");
            return null;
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
        return activity;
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
        for (int i = 0; i < 100 && !((DwApplication) activity.getApplication()).getModel().isAuthenticated(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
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
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (text != null && text.length() > 0) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + text);
        } else if (view.isClickable() && view.getId() != View.NO_ID && !(view instanceof ViewGroup)) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof FragmentPagerAdapter) {
            FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) view).getAdapter();
            StringBuilder tabs = new StringBuilder();
            for (int i = 0; i < pages.getCount(); i++) {
                String name = pages.getItem(i).getClass().getSimpleName();
                tabs.append(i == ((ViewPager) view).getCurrentItem() ? " [" + name + "]" : " " + name);
            }
            System.out.println(indent + "[tabs]" + tabs + " (shown in [])");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent);
            }
        }
    }
}
