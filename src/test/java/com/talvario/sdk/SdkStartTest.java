package com.talvario.sdk;

import static com.talvario.sdk.AppSignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.talvario.drivewell.app.DwService;
import com.talvario.sdk.util.Sp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs Sdk.init starts (with DwApplication's configuration) follow the user's sign-in and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void signInStartsTheRecordingServiceAndTheConfigFetchAndSignOutResetsTheSdkData() throws Exception {
        Model model = AppSignInTest.startSdkAndModel();
        Application app = ApplicationProvider.getApplicationContext();
        try {
            AppSignInTest.signIn(model, "ola@example.com", "Ola");
            Intent started = null;
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                started = DwService.class.getName().equals(next.getComponent().getClassName()) ? next : started;
            }
            assertEquals("com.talvario.action.ACTION_USER_AUTH_CHANGE", started.getAction());
            List<WorkInfo> fetch = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ConfigFetcher").get();
            assertEquals(WorkInfo.State.ENQUEUED, fetch.get(0).getState());

            Sp.get(app).edit().putBoolean("svr_enabled", true).commit();
            AppSignInTest.signOut(model);
            await(() -> !Sp.get(app).contains("svr_enabled"));
            assertFalse(model.isAuthenticated());
        } finally {
            AppSignInTest.stop(model);
        }
    }
}
