/*
 * Provider that returns a new NoSensorRecorder on every get, while Instance keeps one shared
 * provider object.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.NoSensorRecorder;

import javax.inject.Provider;

public final class NoSensorRecorderProvider implements Provider {
    public static final class Instance {
        public static final NoSensorRecorderProvider INSTANCE = new NoSensorRecorderProvider();
    }

    @Override
    public Object get() {
        return new NoSensorRecorder();
    }
}
