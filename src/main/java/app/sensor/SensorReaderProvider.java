package app.sensor;

import javax.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.NoSensorPlayback;

/**
 * Each get() builds a new NoSensorPlayback, so no playback is ever wired in.
 */
public final class SensorReaderProvider implements Provider {
    @Override
    public final Object get() {
        return new NoSensorPlayback();
    }

    public static final class SingletonHolder {
        public static final SensorReaderProvider instance = new SensorReaderProvider();
    }
}
