package com.talvario.sdk;

import static com.talvario.sdk.AppSignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.google.gson.JsonObject;
import com.talvario.sdk.types.DeauthorizeDeviceResponse;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.PreregisterResponse;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.RefreshSessionResponse;
import com.talvario.sdk.types.RegisterResponse;
import com.talvario.sdk.util.Sp;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Sign-up, session refresh and expiry, and sign-out, as the app's account screens call them. */
@RunWith(RobolectricTestRunner.class)
public class AppAccountLifecycleTest {
    private Model model;

    @Before
    public void startApp() throws Exception {
        model = AppSignInTest.startSdkAndModel();
        AppSignInTest.signOut(model);
    }

    @After
    public void stopApp() throws InterruptedException {
        AppSignInTest.stop(model);
    }

    private static Profile profile(String email, String firstName) {
        Profile profile = new Profile();
        profile.email = email;
        profile.firstName = firstName;
        return profile;
    }

    @Test
    public void preregisterKeepsTheProfileAndRegisterSignsIn() throws Exception {
        List<PreregisterResponse<Profile>> pre = new ArrayList<>();
        model.getAccountManager().preregister(profile("ida@example.com", "Ida"), pre::add);
        await(() -> !pre.isEmpty());
        assertTrue(pre.get(0).isSuccess);
        assertFalse(model.isAuthenticated());
        assertEquals("Ida", ((JsonObject) StandInServer.table("profiles").get("ida@example.com")).get("first_name").getAsString());

        List<RegisterResponse<Profile>> reg = new ArrayList<>();
        model.getAccountManager().register(profile("ida@example.com", "Ida"), reg::add);
        await(() -> !reg.isEmpty());
        assertTrue(reg.get(0).isSuccess);
        await(model::isAuthenticated);
        assertEquals("ida@example.com", StandInServer.table("sessions").get(UserManager.get(model.getContext()).getSecretsProvider().getSessionId()));
    }

    @Test
    public void aRefreshedSessionIsUsedAndAnExpiredOneSignsOut() throws Exception {
        AppSignInTest.signIn(model, "kai@example.com", "Kai");
        UserManager users = UserManager.get(model.getContext());
        String first = users.getSecretsProvider().getSessionId();

        List<RefreshSessionResponse> refreshed = new ArrayList<>();
        users.refreshSessionId(first, new DisposableObserver<RefreshSessionResponse>() {
            @Override
            public void onNext(RefreshSessionResponse response) {
                refreshed.add(response);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        await(() -> !refreshed.isEmpty() && !first.equals(users.getSecretsProvider().getSessionId()));
        String second = users.getSecretsProvider().getSessionId();
        assertNotEquals(first, second);
        assertEquals("kai@example.com", StandInServer.table("sessions").get(second));

        StandInServer.table("sessions").remove(second);
        // The first answer to the expired session signs the user out: this pull's, or that of the SDK's background work
        // if it came first (AppServerAsyncTask reports deauthorized only to a task that finds the user still signed in).
        model.getTripManager().pullTripList(Delay.FORCED, null);
        await(() -> !model.isAuthenticated());
    }

    @Test
    public void signOutEndsTheServerSessionAndClearsTheSdkPreferencesAndPendingDrives() throws Exception {
        AppSignInTest.signIn(model, "lu@example.com", "Lu");
        String session = UserManager.get(model.getContext()).getSecretsProvider().getSessionId();
        Sp.get(model.getContext()).edit().putLong("configuration_fetch_last_ms", 1L).commit();
        ContentValues drive = new ContentValues();
        drive.put("drive_id", "d-lu-1");
        drive.put("start_ts", System.currentTimeMillis());
        DriveDb.get(model.getContext()).getDb().insert("pending_drives", null, drive);

        List<DeauthorizeDeviceResponse> out = new ArrayList<>();
        model.getAccountManager().deregisterDevice(out::add);
        await(() -> !out.isEmpty() && !model.isAuthenticated());
        assertTrue(out.get(0).isSuccess);
        assertNull(StandInServer.table("sessions").get(session));
        await(() -> !Sp.get(model.getContext()).contains("configuration_fetch_last_ms"));
        await(() -> DriveDb.get(model.getContext()).getPendingDriveSummaries().isEmpty());
    }
}
