/*
 * Stand-in for the bug-report library's InvocationManager (not served): listens for the invocation
 * events the app chose (a shake: the accelerometer beyond 2.7 g), captures the screen on show
 * (ScreenshotManager) and opens the report prompt.
 */
package com.instabug.library.invocation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.instabug.library.internal.storage.DiskUtils;
import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;
import com.instabug.library.invocation.util.InstabugVideoRecordingButtonPosition;
import com.instabug.library.screenshot.ScreenshotProvider$a;
import com.instabug.library.tracking.InstabugInternalTrackingDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.Arrays;

import screenshot.ScreenshotManager;

public class InvocationManager implements SensorEventListener {
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;
    private static final long SHAKE_SLOP_MS = 1000;
    private static InvocationManager instance;
    private final InvocationSettings settings = new InvocationSettings();
    private Context context;
    private SensorManager sensorManager;
    private long lastShake;
    private String initialScreenshotPath;

    public static synchronized InvocationManager getInstance() {
        if (instance == null) {
            instance = new InvocationManager();
        }
        return instance;
    }

    public InvocationSettings getCurrentInvocationSettings() {
        return settings;
    }

    public void start(Context context, InstabugInvocationEvent... events) {
        this.context = context.getApplicationContext();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        if (Arrays.asList(events).contains(InstabugInvocationEvent.SHAKE)) {
            sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /** The screen as it was when the prompt was opened (a PNG file), or null. */
    public String getInitialScreenshotPath() {
        return initialScreenshotPath;
    }

    /** Captures the activity on screen, then opens the report prompt over the app. */
    public void invoke() {
        Activity current = InstabugInternalTrackingDelegate.getInstance().getCurrentActivity();
        ScreenshotManager.getInstance(current).captureScreenshot(new ScreenshotProvider$a() {
            @Override
            public void onCaptured(Bitmap bitmap) {
                File file = new File(DiskUtils.getInstabugDirectory(context), "initial_screenshot_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    initialScreenshotPath = file.getAbsolutePath();
                } catch (IOException e) {
                    initialScreenshotPath = null;
                }
                openPrompt();
            }

            @Override
            public void onCaptureFailed(Throwable throwable) {
                initialScreenshotPath = null;
                openPrompt();
            }
        });
    }

    private void openPrompt() {
        Intent intent = new Intent(context, InstabugDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        long now = SystemClock.elapsedRealtime();
        if (gForce > SHAKE_THRESHOLD_GRAVITY && (lastShake == 0 || now - lastShake > SHAKE_SLOP_MS)) {
            lastShake = now;
            invoke();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public static class InvocationSettings {
        private InstabugVideoRecordingButtonPosition videoRecordingButtonPosition = InstabugVideoRecordingButtonPosition.BOTTOM_RIGHT;

        public InstabugVideoRecordingButtonPosition getVideoRecordingButtonPosition() {
            return videoRecordingButtonPosition;
        }

        public void setVideoRecordingButtonPosition(InstabugVideoRecordingButtonPosition position) {
            videoRecordingButtonPosition = position;
        }
    }
}
