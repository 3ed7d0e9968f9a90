/*
 * Turns each SDK service-notification type into the text, channel, icon, flag and id used for a
 * notification. It also supplies the intent that reopens the main activity. Most bodies are
 * formatted with the service_name string. Every case posts to "CMT_WARNING_CHANNEL", all with the
 * warning icon except standby, which uses the service icon. Each case uses an inherited
 * notification id constant.
 */
package com.talvario.drivewell.app;

import android.content.Intent;

import com.talvario.drivewell.R;
import com.talvario.sdk.types.ServiceNotificationType;

public class ServiceNotificationReceiver extends com.talvario.sdk.ServiceNotificationReceiver {

    @Override
    public Intent getStartMainActivityIntent() {
        // The action is built from the running package name, so each package variant needs a
        // matching intent filter. SINGLE_TOP reuses an existing instance already on top instead of
        // stacking a new one.
        Intent intent = new Intent(getContext().getPackageName() + ".action.START_MAIN_ACTIVITY");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public NotificationDesc getDescription(ServiceNotificationType type, Integer data) {

        // Fetched once and reused as the format argument for most bodies below.
        String serviceName = getContext().getString(R.string.service_name);
        int warningIconResId = getWarningIconResId();
        switch (type) {
            case GPS:
                String body =
                        String.format(getContext().getString(R.string.service_requires_gps), serviceName);
                return new NotificationDesc(getContext().getString(R.string.location_service_required),
                        body, "CMT_WARNING_CHANNEL", warningIconResId, true, GPS_ENABLED_NOTIFICATION_ID);
            // Shares the GPS body text but has its own title and id, so it is shown and cleared
            // separately from the GPS-disabled notice.
            case GPS_PERMISSION:
                String gpsPermissionBody =
                        String.format(getContext().getString(R.string.service_requires_gps), serviceName);
                return new NotificationDesc(getContext().getString(R.string.gps_permission_required),
                        gpsPermissionBody, "CMT_WARNING_CHANNEL", warningIconResId, true, GPS_PERMISSION_NOTIFICATION_ID);
            case NETLOC:
                String body2 =
                        String.format(getContext().getString(R.string.service_requires_netloc), serviceName);
                return new NotificationDesc(getContext().getString(R.string.location_service_required),
                        body2, "CMT_WARNING_CHANNEL", warningIconResId, true, GOOGLE_LOCATION_ENABLED_NOTIFICATION_ID);
            case GOOGLE_PLAY_SERVICE:
                final int titleResId;
                // data equal to 1 selects the suspended title. Null or any other value selects the
                // failure title. The null test comes first because unboxing null would throw.
                if ((data != null) && (data == 1)) {
                    titleResId = R.string.google_play_services_title_suspended;
                } else {
                    titleResId = R.string.google_play_services_title_failure;
                }
                String title = getContext().getString(titleResId);
                String text = getContext().getString(R.string.google_play_services_message);

                return new NotificationDesc(title, text, "CMT_WARNING_CHANNEL", warningIconResId,
                        true, GOOGLE_PLAY_ENABLED_NOTIFICATION_ID);
            case BTLE_DISABLED:
                String body3 =
                        String.format(getContext().getString(R.string.service_requires_btle), serviceName);
                return new NotificationDesc(getContext().getString(R.string.btle_required),
                        body3, "CMT_WARNING_CHANNEL", warningIconResId, true, BTLE_DISABLED_NOTIFICATION_ID);
            case BLUETOOTH_PERMISSION_MISSING:
                String message = getContext().getString(R.string.service_requires_nearby_devices);
                String bluetoothPermissionText = String.format(message, serviceName);
                return new NotificationDesc(getContext().getString(R.string.bluetooth_permission_required),
                        bluetoothPermissionText, "CMT_WARNING_CHANNEL", warningIconResId, true, BLUETOOTH_PERMISSION_NOTIFICATION_ID);
            case GPS_FAILURE:
                return new NotificationDesc(getContext().getString(R.string.location_service_error_title),
                        getContext().getString(R.string.location_service_error_content), "CMT_WARNING_CHANNEL", warningIconResId, true, GPS_ERROR_NOTIFICATION_ID);
            case STANDBY_MODE:
                String contentText;
                if (data != null) {
                    // Integer division by 60. For example, 150 gives 2 and the plural string, 60
                    // to 119 give 1 and the single-hour string, and 0 to 59 give 0, still using
                    // the plural string with "0".
                    final int duration = data/60;
                    String durationString = "" + duration;
                    int stringId = (duration == 1)
                            ? R.string.service_notification_standby_for_1_hour
                            : R.string.service_notification_standby_for_x_hours;
                    contentText = String.format(getContext().getString(stringId), durationString);
                } else {
                    contentText = getContext().getString(R.string.service_notification_standby);
                }
                // Unlike the other cases, standby uses the service name as its title and the
                // service icon instead of the warning icon.
                return new NotificationDesc(serviceName, contentText, "CMT_WARNING_CHANNEL", getServiceIconResId(), true, STANDBY_MODE_NOTIFICATION_ID);
            case SUSPENDED_POWER_SAVE:
                return new NotificationDesc(getContext().getString(R.string.trip_recording_suspended),
                        String.format(getContext().getString(R.string.trip_recording_suspended_power_save), serviceName),
                        "CMT_WARNING_CHANNEL", warningIconResId, true, POWER_SAVE_MODE_ID);
            case SUSPENDED_LOW_BATTERY:
                return new NotificationDesc(getContext().getString(R.string.trip_recording_suspended),
                        String.format(getContext().getString(R.string.trip_recording_suspended_low_battery), serviceName),
                        "CMT_WARNING_CHANNEL", warningIconResId, true, LOW_BATTERY_MODE_ID);
            case BACKGROUND_RESTRICTED:
                // The message resource is expected to take the service name twice, passed as two
                // format arguments.
                String contentText2 = getContext().getString(R.string.background_restricted_warning_message, serviceName, serviceName);
                return new NotificationDesc(
                        getContext().getString(R.string.trip_recording_suspended),
                        contentText2, "CMT_WARNING_CHANNEL", warningIconResId, true, BACKGROUND_RESTRICTED_ID);
        }
        // Any type without a case here falls through to null.
        return null;
    }

    /**
     * Public so a subclass can supply a different warning icon. getServiceIconResId works the same
     * way for the standby icon.
     */
    public int getWarningIconResId() {
        return R.drawable.ic_warning_white_48dp;
    }

    public int getServiceIconResId() {
        return R.drawable.noti_bar_lollipop;
    }

}
