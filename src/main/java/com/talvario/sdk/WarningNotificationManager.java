/*
 * Sends explicit broadcasts to the ANOMALY_RECEIVER component asking it to display or cancel a
 * warning notification of a given type. show first drops types that would pile onto a related
 * permission notification already shown, or that do not apply to the active drive detector, and
 * then rate-limits repeats. A per-type map of last show times, touched only inside synchronized
 * methods, carries the shown state between show, cancel and isShown. One shared instance is
 * created lazily from a context.
 */
package com.talvario.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.ServiceNotificationType;

import java.util.HashMap;
import java.util.Map;

/** Sends warning notification broadcasts to the anomaly receiver. */
class WarningNotificationManager {
    private static final String TAG = "CmtNotificationManager";
    private final CoreEnv env;
    private static WarningNotificationManager instance;
    /**
     * Uptime of the last show per type. An entry means the type was shown and not yet cancelled;
     * cancelNotification removes it.
     */
    private final Map<ServiceNotificationType, Long> lastShownMillis = new HashMap<>();

    public WarningNotificationManager(CoreEnv env) {
        this.env = env;
    }

    public static synchronized WarningNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new WarningNotificationManager(new DefaultCoreEnv(context));
        }
        return instance;
    }

    public void forceCancel(ServiceNotificationType notificationType) {
        cancelNotification(notificationType, true);
    }

    /**
     * Types that do not suppress repeats are never suppressed but still get their time recorded,
     * so isShown and cancel work for them.
     */
    private synchronized boolean isSuppressed(ServiceNotificationType type) {
        if (!ServiceNotificationType.shouldSuppressRepeats(type)) {
            lastShownMillis.put(type, Clock.uptimeMillis());
            return false;
        }
        long nowMillis = Clock.uptimeMillis();
        boolean suppress;
        // repeats are suppressed for six hours
        if (lastShownMillis.containsKey(type) && nowMillis - lastShownMillis.get(type) < 21600000L) {
            suppress = true;
            CLog.v(TAG, "suppressing " + type);
        } else {
            suppress = false;
        }
        // Only shown repeats restamp, so the six-hour window runs from the last actual display,
        // not from the last attempt.
        if (!suppress) {
            lastShownMillis.put(type, nowMillis);
        }
        CLog.v(TAG, "suppressing " + type + " " + suppress);
        return suppress;
    }

    public synchronized boolean isShown(ServiceNotificationType type) {
        return lastShownMillis.containsKey(type);
    }

    public void show(final ServiceNotificationType notificationType, int extra) {
        DriveDetectorType driveDetector = env.getConfiguration().getActiveDriveDetector();
        boolean doNotDisplay = shouldDrop(notificationType, driveDetector);
        if (doNotDisplay) {
            return;
        }
        // Display and cancel use the same action and receiver, told apart by the DISPLAY boolean
        // extra.
        ComponentName comp = env.getInternalConfiguration().getComponentName("ANOMALY_RECEIVER");
        Intent i = (new Intent()).setComponent(comp);
        i.setAction("com.talvario.action.WARNING_NOTIFICATION");
        i.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_DISPLAY", true);
        i.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_INT_EXTRA", extra);
        i.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_TYPE", (Parcelable) notificationType);
        broadcast(i);
        CLog.i(TAG, "display " + notificationType + " extra=" + extra);
    }

    public void cancel(ServiceNotificationType notificationType) {
        cancelNotification(notificationType, false);
    }

    /**
     * forceCancel broadcasts even for a type not tracked as shown; both paths drop the entry, so
     * the next show of that type is not suppressed.
     */
    private synchronized void cancelNotification(ServiceNotificationType notificationType, boolean ignoreShownStatus) {
        if (ignoreShownStatus || lastShownMillis.containsKey(notificationType)) {
            ComponentName comp = env.getInternalConfiguration().getComponentName("ANOMALY_RECEIVER");
            Intent i = (new Intent()).setComponent(comp);
            i.setAction("com.talvario.action.WARNING_NOTIFICATION");
            i.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_DISPLAY", false);
            i.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_TYPE", (Parcelable) notificationType);
            broadcast(i);
            CLog.d(TAG, "cancel=" + notificationType);
        } else {
            CLog.d(TAG, "cancel(skip)=" + notificationType);
        }
        lastShownMillis.remove(notificationType);
    }

    private boolean shouldDrop(ServiceNotificationType notificationType, DriveDetectorType driveDetector) {
        // is the user going to be blasted by notifications?
        switch (notificationType) {
            case GPS:
                // GPS is dropped while a GPS or network location permission notification is shown,
                // NETLOC only while the network location permission one is shown.
                if (isShown(ServiceNotificationType.GPS_PERMISSION) || isShown(ServiceNotificationType.NETLOC_PERMISSION)) {
                    return true;
                }
                break;
            case NETLOC:
                if (isShown(ServiceNotificationType.NETLOC_PERMISSION)) {
                    return true;
                }
                break;
            case BTLE_DISABLED:
                if (isShown(ServiceNotificationType.BLUETOOTH_PERMISSION_MISSING)) {
                    return true;
                }
                break;
            case STANDBY_MODE:
            case SUSPENDED_LOW_BATTERY:
            case SUSPENDED_POWER_SAVE:
                // show these only for phone-only
                if (driveDetector!=DriveDetectorType.PHONE_ONLY) {
                    CLog.w(TAG, "display: dropping " + notificationType + " because " + driveDetector + " drive detector");
                    return true;
                }
                break;
            default:
                // show everything else
                break;
        }
        // Only types that pass the checks above reach isSuppressed, so dropped notifications never
        // record a show time.
        return isSuppressed(notificationType);
    }

    public void broadcast(Intent i) {
        env.getContext().sendBroadcast(i);
    }
}
