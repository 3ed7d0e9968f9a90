/*
 * Starts or restarts the driving service after device boot, an app update, or the end of a fleet
 * recording schedule period. For boot and update it first unblocks foreground-service starts. It
 * then decides whether the service should run: the user prefers a foreground service, or a fleet
 * user is not off duty. Boot also resumes companion-device observation for an authenticated user,
 * while reboot and shutdown are only logged.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talvario.sdk.companion.CompanionDeviceObserver;
import com.talvario.sdk.util.DebugUtils;

public class AutoStartReceiver extends BroadcastReceiver {
    private static final String TAG = "AutoStartReceiver";

    /**
     * Stops the sender, waits one second, then starts it again with the same intent. An interrupt
     * during the wait is logged, and the start still happens.
     */
    private void restartService(Context context, Intent intent, String reason) {
        CLog.i(TAG, "restartService: stopping");
        final BroadcastSender2 broadcastSender = BroadcastSender2.getInstance(context);
        broadcastSender.stop();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Log.e(TAG, e.toString());
        }
        CLog.i(TAG, "restartService: starting");
        startService(context, intent, reason);
    }

    private void startService(Context context, Intent intent, String reason) {
        CLog.i(TAG, "startService: " + reason);
        final BroadcastSender2 broadcastSender = BroadcastSender2.getInstance(context);
        broadcastSender.start(intent);
    }

    @Override
    public void onReceive(Context contextIn, Intent intent) {
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized");
            return;
        }
        Context context = contextIn.getApplicationContext();
        final BroadcastSender2 broadcastSender = BroadcastSender2.getInstance(context);

        // A new environment is built for each broadcast to read configuration and the user
        // manager.
        final CoreEnv env = new DefaultCoreEnv(context);

        String action = intent.getAction();

        CLog.v(TAG, "onReceive " + action);

        // Package replacement is checked twice. This first check always logs the new version and
        // notifies ServiceUtils, while the restart further down runs only when kickService is
        // true.
        if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            CLog.i(TAG, "ACTION_MY_PACKAGE_REPLACED, new version=" + (env.getConfiguration().getAppVersion()));
            broadcastSender.unblockStartForegroundService(action);
            ServiceUtils.notifyPackageReplaced(TAG, context);
        }
        // Worked cases: preference on gives true; preference off for a fleet user who is not off
        // duty gives true; preference off for a non-fleet user gives false.
        boolean kickService = env.getConfiguration().isUserPreferenceServiceForeground();
        if (!kickService && env.getConfiguration().isFleetUser()) {
            if (!FleetScheduleManager.get(context).isOffDuty()) {
                kickService = true;
            }
        }

        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            CLog.w(TAG, "Device boot completed");
            broadcastSender.unblockStartForegroundService(action);
            if (kickService) {
                startService(context, intent, "boot");
            }
            final UserManager userManager = env.getUserManager();
            if (userManager.isAuthenticated()) {
                CompanionDeviceObserver.get(context).scheduleObservationWork();
            }
        }

        if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            if (kickService) {
                CLog.i(TAG, "My package replaced");
                broadcastSender.unblockStartForegroundService(action);
                restartService(context, intent, "pkg_replaced");
                DebugUtils.toast(context, TAG, "Restarted driving monitor after upgrade", false);
            }
        }

        // This start ignores kickService, so the service starts when a fleet schedule period ends
        // even if the checks above came out false.
        if (action.equals("com.talvario.fleet.action.ACTION_RECORDING_SCHEDULE_PERIOD_ENDED")) {
            startService(context, intent, "fleet_onduty");
        }

        if (action.equals("android.intent.action.REBOOT")) {
            CLog.w(TAG, "Device reboot");
        }
        if (action.equals("android.intent.action.ACTION_SHUTDOWN")) {
            CLog.w(TAG, "Device shutdown");
        }
    }
}
