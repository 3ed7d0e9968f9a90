package com.talvario.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.talvario.drivewell.util.DwServiceConfiguration;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AuthPinRequest;
import com.talvario.sdk.types.AuthPinResponse;
import com.talvario.sdk.types.DeauthorizeDeviceResponse;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.RequestPinRequest;
import com.talvario.sdk.types.RequestPinResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.server.SdkEndpoints;
import standin.server.StandInServer;

/** The app's sign-in: the SDK set up as DwApplication does, then the AccountManager's PIN requests. */
@RunWith(RobolectricTestRunner.class)
public class AppSignInTest {
    private Model model;

    @Before
    public void startApp() throws Exception {
        model = startSdkAndModel();
    }

    @After
    public void stopApp() throws InterruptedException {
        stop(model);
    }

    @Test
    public void pinSignInThroughTheAccountManagerAuthenticatesTheModel() throws Exception {
        signOut(model);
        SdkEndpoints.addAccount("email", "eve@example.com", "Eve", "Ng");

        List<RequestPinResponse> pins = new ArrayList<>();
        model.getAccountManager().requestPin(RequestPinRequest.withEmail("eve@example.com"), pins::add);
        await(() -> !pins.isEmpty());
        assertTrue(pins.get(0).isSuccess);

        List<AuthPinResponse<Profile>> wrong = new ArrayList<>();
        model.getAccountManager().authenticatePin(new AuthPinRequest("000000x").withEmail("eve@example.com"), wrong::add);
        await(() -> !wrong.isEmpty());
        assertFalse(wrong.get(0).isSuccess);
        assertFalse(model.isAuthenticated());

        List<AuthPinResponse<Profile>> right = new ArrayList<>();
        model.getAccountManager().authenticatePin(new AuthPinRequest(SdkEndpoints.pinFor("eve@example.com")).withEmail("eve@example.com"), right::add);
        await(() -> !right.isEmpty());
        assertTrue(right.get(0).isSuccess);
        assertEquals("Eve", right.get(0).profile.firstName);
        await(model::isAuthenticated);
    }

    /** Sdk.init as DwApplication.onCreate calls it, then the Model the app's AppModule provides. */
    public static Model startSdkAndModel() throws Exception {
        StandInServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        // A device always has an android id; Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c0d11e4b7a6");
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        // Each run of the app is a new process: no app server task of an earlier run is counted as running.
        ReflectionHelpers.setStaticField(RemoteTaskScheduler.class, "instance", null);
        // Nor are the SDK managers of an earlier run still on the process-wide bus: an app start whose activities
        // were never destroyed leaves its Model started, and its managers would answer this run's events too.
        Set<Object> earlier = Collections.newSetFromMap(new IdentityHashMap<>());
        Map<Class<?>, Set<?>> handlers = ReflectionHelpers.getField(BusProvider.getInstance(), "handlersByType");
        for (Set<?> forType : handlers.values()) {
            for (Object handler : forType) {
                Object target = ReflectionHelpers.getField(handler, "target");
                if (target instanceof AbstractManager || target instanceof AppModel) {
                    earlier.add(target);
                }
            }
        }
        earlier.forEach(BusProvider.getInstance()::unregister);
        Sdk.init(app, new DwServiceConfiguration(app));
        Model model = new AppModel(app);
        model.onCreate(null);
        model.onStart();
        return model;
    }

    /** The application context the SDK's process-wide parts were made with (the first test's, in a shared sandbox). */
    static android.content.Context sdkContext() {
        return RemoteActionDispatcher.get(new DefaultCoreEnv(ApplicationProvider.getApplicationContext())).getContext();
    }

    /** The sign-in screens' calls, with the PIN the stand-in server sent. */
    public static void signIn(Model model, String email, String firstName) throws InterruptedException {
        signOut(model);
        SdkEndpoints.addAccount("email", email, firstName, "Test");
        List<Object> replies = new ArrayList<>();
        model.getAccountManager().requestPin(RequestPinRequest.withEmail(email), replies::add);
        await(() -> replies.size() == 1);
        model.getAccountManager().authenticatePin(new AuthPinRequest(SdkEndpoints.pinFor(email)).withEmail(email), replies::add);
        await(() -> replies.size() == 2 && model.isAuthenticated());
        // The sign-in starts the trip sync (the drive list, then the results download): it ends before the test goes on.
        RemoteTaskScheduler tasks = model.getTaskScheduler();
        await(() -> tasks.tasks.containsKey("GetDriveListTask") && tasks.runningCount == 0 && tasks.queue.isEmpty());
    }

    public static void signOut(Model model) throws InterruptedException {
        if (model.isAuthenticated()) {
            List<DeauthorizeDeviceResponse> out = new ArrayList<>();
            model.getAccountManager().deregisterDevice(out::add);
            await(() -> !out.isEmpty() && !model.isAuthenticated());
        }
    }

    /** Lets the requests still under way report back, as the app's main thread would, before it stops. */
    public static void stop(Model model) throws InterruptedException {
        long end = System.currentTimeMillis() + 3_000;
        await(() -> System.currentTimeMillis() > end);
        model.onStop();
        // onStop pushes the drive labels; the scheduler hears of the end on the main thread, which stops with the test.
        RemoteTaskScheduler tasks = model.getTaskScheduler();
        await(() -> tasks.runningCount == 0 && tasks.queue.isEmpty());
        // The recording service's start begins a scan restart whose end (message 1003) is due 5 s later on the scan
        // looper, on the paused clock; until it comes the process-wide bootstrapper ignores every ping. The next run
        // of the app, a new process, has no restart under way.
        BtScanBootstrapper scans = BtScanBootstrapper.get();
        android.os.Handler scan = scans instanceof LegacyBtScanBootstrapper ? ((LegacyBtScanBootstrapper) scans).scanHandler : null;
        if (scan != null && scan.hasMessages(1003)) {
            scan.removeMessages(1003);
            ReflectionHelpers.setField(scan, "restarting", false);
        }
    }

    /** A test of the app's SDK parts: the SDK and the Model started before each test and stopped after it. */
    public abstract static class Started {
        protected Model model;

        @Before
        public void startApp() throws Exception {
            model = startSdkAndModel();
        }

        @After
        public void stopApp() throws InterruptedException {
            stop(model);
        }
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
