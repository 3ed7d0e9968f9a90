package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.screens.MobileNumberFragment;
import standin.server.DataEndpoints;
import standin.server.SdkEndpoints;
import standin.server.StandInServer;

/** From DwApp's welcome screen to a signed-in user, by e-mail PIN and, in the partner variant, by mobile number. */
@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class LoginScreenTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c0d11e4b7a5");
        StartTest.signOut();
    }

    @After
    public void tearDown() throws InterruptedException {
        new StartTest().tearDown();
    }

    @Test
    public void emailPinSignsInAndOpensTheTabs() throws Exception {
        DwApp app = pinScreenFor("lou@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION);
        ((EditText) app.findViewById(R.id.loginPinEditText)).setText(SdkEndpoints.pinFor("lou@example.com"));
        app.findViewById(R.id.standardButtonLayout).performClick();
        await(app.getModel()::isAuthenticated);
        await(() -> app.getSupportFragmentManager().findFragmentByTag(TabFragment.TAG) != null);
    }

    @Test
    public void wrongPinShowsItsMessage() throws Exception {
        DwApp app = pinScreenFor("max@example.com");
        String wrong = String.format("%04d", (Integer.parseInt(SdkEndpoints.pinFor("max@example.com")) + 1) % 10000);
        ((EditText) app.findViewById(R.id.loginPinEditText)).setText(wrong);
        app.findViewById(R.id.standardButtonLayout).performClick();
        View error = app.findViewById(R.id.errorSummaryLayout);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.appserver_error_code_5), ((TextView) error.findViewById(R.id.errorSummaryTextView)).getText().toString());
        assertTrue(!app.getModel().isAuthenticated());
    }

    @Test
    public void partnerVariantSignsInByMobileNumberAndPin() throws Exception {
        // The variant's main activity, which its SplashActivity opens as <package>.DwApp, with the main activity's theme.
        Intent main = new Intent(RuntimeEnvironment.getApplication(), za.co.vitalitydrive.avis.DwApp.class);
        ActivityController<za.co.vitalitydrive.avis.DwApp> variant = Robolectric.buildActivity(za.co.vitalitydrive.avis.DwApp.class, main);
        variant.get().setTheme(R.style.AppTheme_NoActionBar);
        DwApp app = variant.setup().get();
        await(() -> app.findViewById(R.id.getStarted) != null);
        app.findViewById(R.id.getStarted).performClick();
        await(() -> app.findViewById(R.id.mobileNumberEditText) != null);
        ((EditText) app.findViewById(R.id.nameEditText)).setText("Sam");
        ((EditText) app.findViewById(R.id.mobileNumberEditText)).setText("820000003");
        String phone = ((MobileNumberFragment) app.getSupportFragmentManager().findFragmentById(R.id.container)).countryCode + "820000003";
        app.findViewById(R.id.continueButton).performClick();
        await(() -> app.findViewById(R.id.pin_1) != null);
        String pin = DataEndpoints.pinFor(phone);
        int[] fields = {R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) app.findViewById(fields[i])).setText(pin.substring(i, i + 1));
        }
        app.findViewById(R.id.continueButton).performClick();
        await(app.getModel()::isAuthenticated);
    }

    /** Welcome -> log in -> the e-mail -> Continue: the stand-in issued a PIN and DwApp asks for it. */
    private static DwApp pinScreenFor(String email) throws Exception {
        SdkEndpoints.addAccount("email", email, "Lou", "Login");
        DwApp app = StartTest.start();
        app.findViewById(R.id.login).performClick();
        await(() -> app.findViewById(R.id.loginEmailEditText) != null);
        ((EditText) app.findViewById(R.id.loginEmailEditText)).setText(email);
        app.findViewById(R.id.standardButtonLayout).performClick();
        await(() -> app.findViewById(R.id.loginPinEditText) != null);
        assertTrue(SdkEndpoints.pinFor(email) != null);
        return app;
    }
}
