package com.talvario.drivewell;

import android.app.Activity;
import android.app.Instrumentation;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.app.AppPrefs;
import com.talvario.drivewell.util.TripManager;
import com.talvario.sdk.RemoteTaskScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric as the phone starts the app: the manifest's content providers (Firebase's and
 * androidx.startup's initializers) are installed before the application's onCreate, which
 * Robolectric leaves out unless asked. After a test the activities it left running are stopped
 * and ended, as when the process ends: a started DwApp stays subscribed to the SDK's process-wide
 * bus, and later tests in this JVM would otherwise reach it (and the next start is a new process
 * for the app's own singletons). The JVM's default uncaught exception
 * handler is put back too: Crashlytics, which the app's start installs, ends the process (here
 * the whole test JVM) on any later test's uncaught exception.
 */
public class AppRunner extends RobolectricTestRunner {
    private Thread.UncaughtExceptionHandler handler;

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        Class<?> arriving = Class.forName(Arriving.class.getName(), true, bootstrappedMethod.getDeclaringClass().getClassLoader());
        arriving.getMethod("newProcess").invoke(null);
        arriving.getMethod("online").invoke(null);
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        arriving.getMethod("withoutPlayServices").invoke(null);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            Class.forName(Leaving.class.getName(), true, bootstrappedMethod.getDeclaringClass().getClassLoader())
                    .getMethod("stopActivities").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** Runs in the test's sandbox. */
    public static final class Arriving {
        /**
         * The app's preferences as a new process opens them: AppPrefs and SPService keep the
         * first application's SharedPreferences for good, and each test has a new application
         * (its own, empty, preference files). TripManager, made once too, kept an earlier user's trips.
         */
        public static void newProcess() {
            ReflectionHelpers.setStaticField(AppPrefs.class, "_sdkPrefs", null);
            ReflectionHelpers.setStaticField(SPService.class, "spService", null);
            ReflectionHelpers.setStaticField(TripManager.class, "tripManager", null);
        }

        /**
         * A JVM has no Google Play services: binding their advertising-id service fails, as on a
         * phone without them. Robolectric would bind it with no binder, and Facebook's SDK waits
         * for one for good on an AsyncTask pool thread (its install ping, deferred app links): a
         * few tests' worth used up the pool, and every later AsyncTask waited.
         */
        public static void withoutPlayServices() {
            // On the instrumentation: a lazily loaded application is not to be loaded here.
            ReflectionHelpers.callInstanceMethod(Shadow.extract(InstrumentationRegistry.getInstrumentation()), "declareActionUnbindable",
                    ReflectionHelpers.ClassParameter.from(String.class, "com.google.android.gms.ads.identifier.service.START"));
        }

        /**
         * A phone's network reaches the internet and is validated; Robolectric's (its mobile network, net id 0)
         * has neither, so work that needs a connection (WorkManager's NetworkType.CONNECTED) never ran. Set
         * before the app starts (Robolectric keeps the networks in static state), as the app finds it on a phone.
         */
        public static void online() {
            Network network = ShadowNetwork.newInstance(0);
            Map<Network, NetworkCapabilities> networks = ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkCapabilitiesMap");
            NetworkCapabilities capabilities = new NetworkCapabilities(networks.get(network));
            ShadowNetworkCapabilities shadow = Shadow.extract(capabilities);
            shadow.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadow.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            networks.put(network, capabilities);
        }
    }

    /** Runs in the test's sandbox. */
    public static final class Leaving {
        public static void stopActivities() throws InterruptedException {
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            for (Activity a : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED))) {
                instrumentation.callActivityOnPause(a);
            }
            List<Activity> started = new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.PAUSED));
            started.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.STARTED));
            for (Activity a : started) {
                instrumentation.callActivityOnStop(a);
            }
            // And ended, as the process ends: with its last activity DwApplication stops the app's
            // Model, which otherwise kept its heartbeat and its SDK bus subscriptions, and its
            // requests under the next test's signed-in user.
            List<Activity> live = new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.STOPPED));
            live.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.CREATED));
            for (Activity a : live) {
                instrumentation.callActivityOnDestroy(a);
            }
            // The app server tasks' scheduler, as in a new process: a task still under way at the
            // end of a test never reports its end (its result was for the main thread, which is
            // reset), and with three such the scheduler started no task again.
            ReflectionHelpers.setStaticField(RemoteTaskScheduler.class, "instance", null);
            // AsyncTask's serial queue: a task this test left running held back every later one
            // (SplashActivity's start, the SDK's app server tasks).
            try {
                ReflectionHelpers.setStaticField(AsyncTask.class, "sDefaultExecutor",
                        ReflectionHelpers.callConstructor(Class.forName("android.os.AsyncTask$SerialExecutor")));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
