/*
 * Checks whether one motion sensor gives changing readings and records a device-event failure at
 * trip end when it did not. countStartRequest starts a sampling burst on the second request.
 * onSensorChanged counts samples, notes any change between consecutive readings and unregisters
 * once the 30-second burst is over. resetForTrip clears the counters when a trip starts.
 * onTripStop turns the state into a health verdict, records ACCEL_FAILURE or GYRO_FAILURE for
 * those sensor types, and clears the sampling start.
 */
package com.talvario.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.talvario.sdk.tuple.DeviceEvent;

class SensorMonitor implements SensorEventListener {

    private final Sensor sensor;
    private final SensorManager sensorManager;
    private final int sensorType;
    private final DeviceEventsManager eventsManager;

    private long sampleStartTime = 0; // 0 when not sampling (yet)
    private int sampleCount = 0; // how many samples obtained in one trip
    private int startRequestCount = 0; // how many requests for starting trip received

    private boolean motionDetected = false; // motion observed in current trip
    private boolean tripActive = false;

    /**
     * The previous reading, compared with each new one to detect motion; it is not cleared between
     * trips.
     */
    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;

    /**
     * Length of one listening burst, and the minimum time since sampling began before health can
     * be judged.
     */
    private static final int SAMPLING_INTERVAL_SECONDS = 30;
    private static final int TIMEOUT_SECONDS = 600;

    public SensorMonitor(Context context, int sensorType, DeviceEventsManager eventsManager) {
        this.sensorType = sensorType;

        Sensor s = null;
        SensorManager mgr = null;
        // The finally block assigns both final fields exactly once; a missing service leaves both
        // null, and a missing sensor type leaves only sensor null.
        try {
            mgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (mgr == null) {
                CLog.e("SensorMonitor", "Cannot access SensorManager");
                mgr = null;
                s = null;
            } else {
                s = mgr.getDefaultSensor(sensorType);
                if (s == null) {
                    CLog.e("SensorMonitor", "Cannot access sensor " + sensorType);
                }
            }
        } finally {
            sensorManager = mgr;
            sensor = s;
        }

        this.eventsManager = eventsManager;
    }

    /**
     * Determine sensor health.
     *
     * @return -1 = not available or no motion detected; 0 = undetermined; +1 = OK
     */
    private synchronized int evaluateSensorHealth() {
        if (sensor == null)
            return -1; // missing

        if (sampleStartTime == 0)
            return 0;  // undetermined

        // Example: sampling began 300 s before the stop, so the result is 0 and nothing is
        // recorded; at 700 s the verdict is given.
        if (getSamplingDuration() < TIMEOUT_SECONDS * 1000)
            // sample too short - cannot evaluate health
            return 0;

        // Healthy requires at least one sample and at least one changed reading.
        return sampleCount > 0 && motionDetected ? 1 : -1;
    }

    private long getSamplingDuration() {
        if (sampleStartTime <= 0)
            return 0;
        else
            return SystemClock.elapsedRealtime() - sampleStartTime;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the first three values are read, which matches the three-axis accelerometer and
        // gyroscope.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        long timestamp = SystemClock.elapsedRealtime();

        synchronized (this) {
            sampleCount++;

            if (!motionDetected &&
                    (x != lastX || y != lastY || z != lastZ)) {
                // motion detected (values are unlikely to have exactly the same value)
                motionDetected = true;
            }

            // Example: sampling started at 1000000 ms of elapsed time, and an event at 1031000
            // passes 1030000, so the listener is removed.
            if (sampleStartTime + SAMPLING_INTERVAL_SECONDS * 1000 < timestamp) {
                // listening beyond max sampling duration
                setListening(false);
            }
        }

        lastX = x;
        lastY = y;
        lastZ = z;
    }

    private synchronized void startSampling() {
        CLog.i("SensorMonitor", "starting sampleCount=" + sampleCount);
        // elapsedRealtime is monotonic, so wall-clock changes do not distort the sampling
        // duration.
        sampleStartTime = SystemClock.elapsedRealtime();
        setListening(true);
    }

    /** Called to indicate that a trip may be starting.
     */
    public void countStartRequest() {
        startRequestCount++;
        // Only exactly the second request starts sampling; later requests do nothing until
        // resetForTrip zeroes the count.
        if (startRequestCount == 2) {
            // a trip is about to start
            startSampling();
        }
    }

    /** Called when a trip has started.
     */
    public synchronized void resetForTrip() {
        // sampleStartTime is left untouched, so a burst already started still counts toward the
        // duration.
        sampleCount = 0;
        motionDetected = false;
        startRequestCount = 0;
        tripActive = true;
    }

    public synchronized void onTripStop() {
        int sensorHealth = evaluateSensorHealth();
        CLog.v("SensorMonitor", "onTripStop " + sensorType + " " +  sensorHealth);
        // An undetermined result (0) records nothing, and sensor types other than accelerometer
        // and gyroscope never record an event.
        if (sensorHealth == -1) {
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                CLog.w("SensorMonitor", "onTripStop ACCEL_FAILURE, trip duration=" + getSamplingDuration());
                eventsManager.record(DeviceEvent.ACCEL_FAILURE);
            } else if (sensorType == Sensor.TYPE_GYROSCOPE) {
                CLog.w("SensorMonitor", "onTripStop GYRO_FAILURE, trip duration=" + getSamplingDuration());
                eventsManager.record(DeviceEvent.GYRO_FAILURE);
            }
        }

        // Zeroing the start makes the next evaluation undetermined until sampling starts again.
        sampleStartTime = 0;
        tripActive = false;
    }

    private void setListening(boolean value) {
        if (value) {
            // Registers at the SENSOR_DELAY_NORMAL rate; unregistering removes this listener for
            // this sensor only.
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            sensorManager.unregisterListener(this, sensor);
        }
    }

}
