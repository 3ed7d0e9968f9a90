package app.sensor;

import javax.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.RecordingSensorFlow;

/**
 * Each session gets a recorder from the holder's provider.
 */
public final class SessionFactoryImpl implements SessionFactory {
    public final Provider holder;

    public SessionFactoryImpl(Provider holder) {
        this.holder = holder;
    }

    @Override
    public final RecordingSensorFlow createSession(SensorProvider source, PayloadSink sink) {
        // The cast assumes that holder is a Provider of SensorEventRecorder. Whether each
        // call returns a new recorder depends on that supplier.
        SensorEventRecorder recorder =
                (SensorEventRecorder) holder.get();
        return new RecordingSensorFlow(source, sink, recorder);
    }
}
