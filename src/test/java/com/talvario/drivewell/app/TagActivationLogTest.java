package com.talvario.drivewell.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.model.State;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.app.autolink.ActivateTagService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tag-activation screen's retry logs through InstabugLog into the state a bug report carries. */
@RunWith(AppRunner.class)
@Config(application = DwApplication.class, instrumentedPackages = "com.instabug.library.invocation")
public class TagActivationLogTest {

    @Test
    public void retryingATagNotFoundLogsTheActivationForTheNextReport() throws Exception {
        DwApplication app = ApplicationProvider.getApplicationContext();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c0d11e4b7a7");
        DwApp dwApp = Robolectric.buildActivity(DwApp.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The extras the activation service's error notification hands the running screen.
        Bundle extras = new Bundle();
        extras.putBoolean(ActivateTagService.TAG_NOT_FOUND, true);
        extras.putString(ActivateTagService.ARG_VEHICLE_ID, "veh-42");
        extras.putString(ActivateTagService.ARG_TAG_MAC_ADDRESS, "C4:7C:8D:6A:01:02");
        dwApp.showFragment(TagActivationRunningFragment.TAG, extras);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String log = new State.Builder(app).build(true).getInstabugLog();
        assertTrue(log, log.contains("Activate tag") && log.contains("veh-42") && log.contains("C4:7C:8D:6A:01:02"));
    }
}
