/*
 * Forwards trip-related broadcasts to AppStarter when the SDK is initialized and the trip policy
 * is enabled; otherwise it drops them. The static bootstrap and poke both send the bootstrap
 * action through AppStarter. poke throttles this through the shared lastBootstrapUptime, so that
 * only one bootstrap goes out per five minutes of uptime.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;


import java.util.concurrent.TimeUnit;

public class BgTripReceiver extends BroadcastReceiver {

    private AppStarter tripDetector;
    private TripPolicy tripPolicy;
    /**
     * Uptime in ms of the last bootstrap, guarded by the class lock; 0 means none yet in this
     * process. uptimeMillis excludes deep sleep, so the five-minute window counts only awake time.
     */
    private static long lastBootstrapUptime;

    /**
     * Lets callers supply the dependencies directly; ensureDependencies then leaves them as they
     * are.
     */
    public BgTripReceiver(AppStarter tripDetector, TripPolicy tripPolicy) {
        this.tripDetector = tripDetector;
        this.tripPolicy = tripPolicy;
    }

    public BgTripReceiver() {
        // android will call this ctor ^
    }

    /**
     * Fills any dependency the no-argument constructor left null from the singletons, so onReceive
     * works whichever constructor was used.
     */
    private void ensureDependencies(Context context) {
        if (tripDetector == null) {
            tripDetector = AppStarter.getInstance(context);
        }

        if (tripPolicy == null) {
            tripPolicy = TripPolicy.getInstance(context);
        }
    }

    public static void bootstrap(String trigger, Context context) {
        synchronized (BgTripReceiver.class) {
            // A direct bootstrap also stamps the time, so pokes within the next five minutes are
            // skipped as well.
            lastBootstrapUptime = SystemClock.uptimeMillis();
        }
        AppStarter.getInstance(context).start(
                new Intent("com.talvario.bgtripdetector.action.ACTION_BOOTSTRAP"),
                new BgTripRequest("BgTripReceiver-bootstrap", trigger));
        CLog.d("BgTripReceiver", "bootstrap, trigger=" + trigger);
    }

    // bootstraps unless a bootstrap already happened within the last five minutes
    public static void poke(String trigger, Context context) {
        boolean shouldBootstrap = false;
        synchronized (BgTripReceiver.class) {
            long uptimeNow = SystemClock.uptimeMillis();

            // the first poke after app boot should always kick off the service
            // for every subsequent request we'll filter out the duplicates
            if (lastBootstrapUptime != 0
                && uptimeNow - lastBootstrapUptime <= TimeUnit.MINUTES.toMillis(5)) {
                CLog.v("BgTripReceiver", "Skipping poke, trigger=" + trigger);
            } else {
                CLog.i("BgTripReceiver", "poke->bootstrap, trigger=" + trigger);
                shouldBootstrap = true;
                // The time is stamped inside the lock, before bootstrap runs, so a concurrent poke
                // already sees it; bootstrap stamps it again afterwards.
                lastBootstrapUptime = uptimeNow;
            }
        }
        if (shouldBootstrap) {
            bootstrap(trigger, context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean initialized = Sdk.isInitialized();
        if (!initialized) {
            Log.w("BgTripReceiver", "SDK is not initialized");
            return;
        }

        // Uses the application context so the lazily created singletons are not tied to the
        // receiver's short-lived context.
        ensureDependencies(context.getApplicationContext());

        String action = intent.getAction();

        // With the trip policy disabled, every broadcast is dropped here before it reaches
        // AppStarter.
        if (!tripPolicy.isEnabled()) {
            CLog.v("BgTripReceiver", "onReceive: dropping " + action);
            return;
        }

        TripRequest request = new BgTripRequest("BgTripReceiver-onReceive", action);
        tripDetector.start(intent, request);
        // The log strips the shared action prefix to keep the entry short.
        CLog.d("BgTripReceiver",
                "start id=" + request.id + " " +
                action.replace("com.talvario.bgtripdetector.", ""));
    }

}
