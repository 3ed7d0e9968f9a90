package com.talvario.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvario.sdk.types.FleetSchedule;
import com.talvario.sdk.util.Sp;

/**
 * Keeps a fleet driver's recording schedule: on sign-in it fetches the schedule from the server
 * and sets an alarm for the end of the current duty period, which AutoStartReceiver answers by
 * starting the service; on sign-out the stored schedule is dropped.
 */
public class FleetScheduleReceiver extends BroadcastReceiver {
    private static final String TAG = "FleetScheduleReceiver";
    static final String ACTION_PERIOD_ENDED = "com.talvario.fleet.action.ACTION_RECORDING_SCHEDULE_PERIOD_ENDED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.talvario.action.ACTION_USER_AUTH_CHANGE".equals(intent.getAction())) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        if (intent.getLongExtra("com.talvario.extra.EXTRA_SHORT_USER_ID", -1L) <= 0) {
            CLog.i(TAG, "signed out, clearing the recording schedule");
            Sp.get(appContext).edit().remove("RECORDING_SCHEDULE_JSON").apply();
            return;
        }
        final PendingResult pendingResult = goAsync();
        new Thread(() -> {
            try {
                new AppServerRecordingScheduleTask(appContext).makeRequest();
                schedulePeriodEnd(appContext);
            } finally {
                pendingResult.finish();
            }
        }, TAG).start();
    }

    private static void schedulePeriodEnd(Context context) {
        FleetSchedule schedule = FleetScheduleManager.get(context).getSchedule();
        CLog.i(TAG, "schedule " + schedule);
        if (schedule.endTime == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent periodEnded = new Intent(ACTION_PERIOD_ENDED).setClass(context, AutoStartReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, periodEnded,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, schedule.endTime.getTime(), pendingIntent);
    }
}
