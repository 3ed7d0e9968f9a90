/*
 * Reads the battery state from the sticky ACTION_BATTERY_CHANGED broadcast, turns it into a
 * BatteryTuple, and decides whether the battery allows drive recording. readBatteryTuple is the
 * hub that the other methods use. Each read keeps the cached low-battery flag in step with the
 * intent, recording a device event whenever that flag flips. It also keeps a reference level and
 * timestamp in shared preferences while unplugged, which getBatteryDrainRate later turns into a
 * rate per hour. evaluateBatteryOk tracks the last level and recording verdicts so that events,
 * the low-battery notification and local broadcasts fire only on transitions. The singleton from
 * get() requires the Sdk to be initialized first.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.tuple.BatteryTuple;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.Sp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BatteryMonitor {

    /**
     * Lazily created singleton; get() builds it under the class lock.
     */
    private static BatteryMonitor instance;

    private final Context appContext;
    private final DeviceEventsManager deviceEvents;
    private final TupleWriter tupleWriter;

    /**
     * Cached low-battery flag, starting as false; it changes only through setPhoneBatteryLow,
     * which records a device event on each transition.
     */
    private Boolean batteryLow = false;
    /**
     * Last recording verdict published by evaluateBatteryOk; null makes the first evaluation with
     * generateEvent emit regardless of value.
     */
    private Boolean lastRecordingOk = null; // null if no state yet
    /**
     * Last level verdict from evaluateBatteryOk; null makes the first LOW_BATTERY/OKAY_BATTERY
     * event go out unconditionally.
     */
    private Boolean lastLevelOk = null; // null if no state

    /**
     * Guards the two preference keys holding the unplugged reference point, so that save, discard
     * and read see the level and timestamp as a pair.
     */
    private final Object batteryLock = new Object();

    // only call get() once Sdk is ready to operate

    private BatteryMonitor(Context context) {
        // Keeping the application context means this long-lived singleton does not hold on to a
        // shorter-lived caller context such as an Activity.
        appContext = context.getApplicationContext();
        deviceEvents = DeviceEventsManager.getInstance(appContext);
        // Depends on the SDK component being set up, which get() checks before it ever reaches
        // this constructor.
        tupleWriter = SdkComponentImpl.getInstance().getTupleWriter();
    }

    /**
     * Only the first call checks initialization and uses the context argument; later calls return
     * the existing instance whatever context is passed.
     */
    public static synchronized BatteryMonitor get(Context context) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();

            instance = new BatteryMonitor(context);
        }
        return instance;
    }

    /**
     * Unlike evaluateBatteryOk, this records the tuple and broadcasts the verdict on every call,
     * not just on changes, and does not touch the warning notification.
     */
    public void broadcastBatteryStatus() {
        BatteryTuple battery = readBatteryTuple();
        // The level is compared to 0..100 as is, with no scaling; a missing level extra reads as 0
        // and passes, while a reading of -1 or 101 is dropped.
        if (battery == null || battery.getLevel() < 0 || battery.getLevel() > 100) {
            CLog.w("BatteryMonitor", "ignoring bogus battery changed reading=" + battery);
            return;
        }

        tupleWriter.record(battery);

        // Power-save mode forces the verdict to false, even when plugged in.
        boolean ok = isBatteryOk(battery);
        if (ok && battery.isPowerSave()) {
            ok = false;
        }
        CLog.v("BatteryMonitor", "sending intent: batteryOk=" + ok);
        Intent isBatteryOk = new Intent("action.ACTION_BATTERY_STATUS");
        isBatteryOk.putExtra("extra.EXTRA_IS_RECORDING_ACTIVE", ok);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(isBatteryOk);
    }

    /**
     * Only a change (or a null flag) records DEVICE_LOW_BATTERY or DEVICE_OKAY_BATTERY, so
     * repeated calls with the same value have no effect.
     */
    public synchronized void setPhoneBatteryLow(boolean batteryLowNew) {
        if (batteryLow == null || batteryLowNew != batteryLow) {
            CLog.i("BatteryMonitor", "setPhoneBatteryLow " + batteryLow + "->" + batteryLowNew);
            deviceEvents.record(new DeviceEventTuple(batteryLowNew ? DeviceEvent.DEVICE_LOW_BATTERY : DeviceEvent.DEVICE_OKAY_BATTERY));
            batteryLow = batteryLowNew;
        }
    }

    public BatteryTuple readBatteryTuple() {
        // Passing a null receiver returns the current sticky battery intent without registering
        // anything; it is null when none is available.
        Intent batteryIntent = appContext.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent == null) {
            CLog.w("BatteryMonitor", "read: could not access battery state");
            return null;
        }

        // Missing extras fall back to 0 (or false, or a null technology string), so these defaults
        // reach the tuple unchanged.
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int health = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        boolean present = batteryIntent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        String technology = batteryIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        int temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        int voltage = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        // Goes through the singleton to read the cached flag, so the result reflects every earlier
        // setPhoneBatteryLow call.
        boolean stickyBatteryLow = get(appContext).isPhoneBatteryLow();
        boolean actualBatteryLow = stickyBatteryLow;

        // On API 28 and above, a battery_low extra in the intent takes precedence and the cached
        // flag is synced to it when they differ.
        if (Build.VERSION.SDK_INT >= 28 && batteryIntent.hasExtra("battery_low")) {
            actualBatteryLow = batteryIntent.getBooleanExtra("battery_low", false);
            if (stickyBatteryLow != actualBatteryLow) {
                CLog.w("BatteryMonitor", "Battery intent reported battery_low=" + actualBatteryLow);
                setPhoneBatteryLow(actualBatteryLow);
            }
        } else {
            // Without that extra, this branch can only clear the flag, never set it: for example,
            // a cached low flag is cleared at level 16 but kept at level 15.
            if (stickyBatteryLow && level > 15) {
                CLog.w("BatteryMonitor", "Setting battery_low false. Level=" + level);
                setPhoneBatteryLow(false);
                actualBatteryLow = false;
            }
        }

        boolean isPowerSaveMode = BatteryOptimizationUtils.isInPowerSave(appContext);

        // Charging from AC, USB or wireless drops the drain reference point; any other plugged
        // value saves one, but only when none exists, so the first unplugged reading becomes the
        // start of the measurement.
        if (plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            discardBatteryPoint();
        } else {
            saveBatteryPoint(level);
        }

        return new BatteryTuple(level, health, plugged, scale, present, status, technology, temperature, voltage, actualBatteryLow, isPowerSaveMode);
    }

    /**
     * Clears the reference point whenever either key is present, so a half-written pair is removed
     * too; apply() writes the change asynchronously.
     */
    public void discardBatteryPoint() {
        synchronized (batteryLock) {
            int level = Sp.get(appContext).getInt("battery_state_since_last_unplugged", -1);
            long timestamp = Sp.get(appContext).getLong("battery_epoch_timestamp_since_last_unplugged", -1);
            if (level != -1 || timestamp != -1) {
                CLog.di("BatteryMonitor", "discardBatteryPoint", "Discarding existing battery point at level: " + level + " at time: " + new Date(timestamp));
                SharedPreferences.Editor editor = Sp.get(appContext).edit();
                editor.remove("battery_state_since_last_unplugged");
                editor.remove("battery_epoch_timestamp_since_last_unplugged");
                editor.apply();
            }
        }
    }

    /**
     * Returns the level drop per hour since the unplugged reference point, rounded to four
     * decimals. It returns -1 when there is no point, less than an hour has passed, the intent is
     * unavailable, the device is plugged in, the level has risen, or time has gone backwards.
     */
    public double getBatteryDrainRate() {
        int levelInitial;
        long timestampInitial;
        // Both keys are read under the lock so that they come from the same saved point.
        synchronized (batteryLock) {
            levelInitial = Sp.get(appContext).getInt("battery_state_since_last_unplugged", -1);
            timestampInitial = Sp.get(appContext).getLong("battery_epoch_timestamp_since_last_unplugged", -1);
        }

        if (levelInitial == -1 || timestampInitial == -1) {
            CLog.di("BatteryMonitor", "getBatteryDrainRate", "No valid reference point to calculate drain rate from");
            return -1;
        }

        long timeSinceUnplug = Clock.now() - timestampInitial;
        // A reference point younger than one hour (3,600,000 ms) gives -1.
        if (timeSinceUnplug < 60 * 60 * 1000) {
            CLog.di("BatteryMonitor", "getBatteryDrainRate", "Not enough time passed to calculate battery drain rate");
            return -1;
        }

        Intent batteryIntent = appContext.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent == null) {
            CLog.di("BatteryMonitor", "getBatteryDrainRate", "rate: could not access battery state");
            return -1;
        }

        int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

        if (plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            CLog.di("BatteryMonitor", "getBatteryDrainRate", "cannot calculate battery drain rate when plugged in");
            return -1;
        }

        // The raw level is used without EXTRA_SCALE, which matches how the reference level was
        // saved.
        int currentLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int batteryLevelChange = currentLevel - levelInitial;
        long now = Clock.now();
        double timeChange = now - timestampInitial;
        // A rising level (for example, charging through a plugged value not listed above) or a
        // negative time difference gives -1; an unchanged level yields 0.0.
        if (batteryLevelChange > 0 || timeChange < 0) {
            return -1;
        }

        // Example: the reference is 80 and the level is 70 after 2.5 h (9,000,000 ms), so -1 * -10
        // * 3,600,000 / 9,000,000 = 4.0 per hour. The integer product stays within int range for
        // level changes up to 100.
        double drainRate = (-1 * batteryLevelChange * 60 * 60 * 1000 / timeChange);
        // HALF_UP to four decimals turns, for example, 1/3 into 0.3333.
        BigDecimal drainRateRounded = BigDecimal.valueOf(drainRate).setScale(4, RoundingMode.HALF_UP);
        CLog.di("BatteryMonitor", "getBatteryDrainRate", "Battery drain rate calculated to be " + drainRateRounded.doubleValue());
        return drainRateRounded.doubleValue();
    }

    /**
     * Evaluates without events, notifications or broadcasts, although the underlying read can
     * still update the low flag and the reference point.
     */
    public boolean isBatteryOkToRecordDrive() {
        return evaluateBatteryOk(false);
    }

    public synchronized boolean isPhoneBatteryLow() {
        return batteryLow;
    }

    /**
     * A null tuple or any non-zero plugged value counts as OK, even when the low flag is set.
     * Otherwise the low flag fails, and the level must reach the configured minimum; for example,
     * with a minimum of 20, level 19 unplugged fails.
     */
    public boolean isBatteryOk(BatteryTuple battery) {
        if (battery == null) {
            return true;
        }

        //any status letting battery regain level
        if (battery.getPlugged() != 0) {
            return true;
        }

        //low battery
        if (battery.isLow()) {
            return false;
        }

        return battery.getLevel() >= AppConfiguration.getConfiguration().getMinBatteryLevelToStartTrip();
    }

    /**
     * Same rule as isBatteryOk but ignoring the low flag, so it judges the level alone.
     */
    public boolean isBatteryLevelOk(BatteryTuple battery) {
        if (battery == null) {
            return true;
        }

        //any status letting battery regain level
        if (battery.getPlugged() != 0) {
            return true;
        }

        return battery.getLevel() >= AppConfiguration.getConfiguration().getMinBatteryLevelToStartTrip();
    }

    /**
     * Keeps two separate transition trackers. The level verdict drives LOW_BATTERY/OKAY_BATTERY
     * events, and the overall recording verdict drives the notification, broadcasts and tuple
     * recording. When the state cannot be read, it returns true.
     */
    public boolean evaluateBatteryOk(boolean generateEvent) {
        BatteryTuple battery = readBatteryTuple();
        if (battery == null) {
            return true;
        }

        boolean batteryOkLevel = isBatteryLevelOk(battery);

        HashMap<String, Object> payload;

        // The event carries the level in its payload and goes out only on the first evaluation or
        // when the level verdict changes.
        if (generateEvent && (lastLevelOk == null || lastLevelOk != batteryOkLevel)) {
            payload = new HashMap<>();
            payload.put("level", battery.getLevel());
            DeviceEventTuple evt = new DeviceEventTuple(batteryOkLevel ? DeviceEvent.OKAY_BATTERY : DeviceEvent.LOW_BATTERY, payload);
            deviceEvents.record(evt);
            lastLevelOk = batteryOkLevel;
        }

        boolean batteryOkAll = isBatteryOk(battery);
        boolean isRecordingOk = batteryOkAll;
        // Power-save mode turns recording off, but the notification below depends on batteryOkAll
        // alone. Power save by itself therefore broadcasts false without showing the low-battery
        // notification.
        if (isRecordingOk && battery.isPowerSave()) {
            isRecordingOk = false;
        }

        // On a transition it shows or cancels the notification, broadcasts the verdict, records
        // the tuple and then notifies the SDK listener; lastRecordingOk is updated before that
        // final broadcast.
        if (generateEvent && (lastRecordingOk == null || isRecordingOk != lastRecordingOk)) {
            CLog.i("BatteryMonitor", "isBatteryOkToRecordDrive " + lastRecordingOk + "->" + isRecordingOk);
            if (!batteryOkAll) {
                WarningNotificationManager.getInstance(appContext).show(ServiceNotificationType.SUSPENDED_LOW_BATTERY, -1);
            } else {
                WarningNotificationManager.getInstance(appContext).cancel(ServiceNotificationType.SUSPENDED_LOW_BATTERY);
            }

            Intent local = new Intent("action.ACTION_BATTERY_STATUS");
            local.putExtra("extra.EXTRA_IS_RECORDING_ACTIVE", isRecordingOk);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(local);

            tupleWriter.record(battery);

            lastRecordingOk = isRecordingOk;

            // notify SDK listener
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER"));
        }

        return isRecordingOk;
    }

    /**
     * Saves the current battery level and timestamp if there is no existing reference point for battery level since last unplug
     * needs to be synchronized to avoid concurrent edits of battery points
     * @param level current level of the battery to be saved as a battery point
     */
    private void saveBatteryPoint(int level) {
        // The timestamp is taken before the lock, so it marks when this reading happened rather
        // than when the lock was obtained.
        long timestamp = Clock.now();

        synchronized (batteryLock) {
            int levelSinceLastUnplugged = Sp.get(appContext).getInt("battery_state_since_last_unplugged", -1);
            long timeStampSinceLastUnplugged = Sp.get(appContext).getLong("battery_epoch_timestamp_since_last_unplugged", -1);
            // An existing point is kept, so readings at 85 after an unplugged reading at 90 do not
            // move the reference.
            if (levelSinceLastUnplugged == -1 || timeStampSinceLastUnplugged == -1) {
                CLog.di("BatteryMonitor", "saveBatteryPoint", "Saving battery point at " + level + " at time: " + new Date(timestamp));
                SharedPreferences.Editor editor = Sp.get(appContext).edit();
                editor.putInt("battery_state_since_last_unplugged", level);
                editor.putLong("battery_epoch_timestamp_since_last_unplugged", timestamp);
                editor.apply();
            }
        }
    }

}
