package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.SensorRecorderImpl;

/**
 * Id 0 builds SensorRecorderImpl; any other id builds UploadComponents.
 */
public final class ServiceFactory32 implements wk.c_2 {
    public final int providerId;
    public final yk.a_2 firstProvider;
    public final yk.a_2 secondProvider;
    public final yk.a_2 thirdProvider;
    public final yk.a_2 fourthProvider;

    public ServiceFactory32(yk.a_2 first, yk.a_2 second, yk.a_2 third, yk.a_2 fourth, int id) {
        this.providerId = id;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    @Override
    public final Object get() {
        int id = this.providerId;
        yk.a_2 fourth = this.fourthProvider;
        yk.a_2 third = this.thirdProvider;
        yk.a_2 second = this.secondProvider;
        yk.a_2 first = this.firstProvider;
        switch (id) {
            case 0:
                // The four providers must be wired in this exact order for each id.
                return new SensorRecorderImpl((EmptySensorMarker) first.get(), (DispatcherProvider2) second.get(), (TimeProvider2) third.get(), (InternalEngineConfiguration) fourth.get());
            default:
                return new UploadComponents((DataUploader) first.get(), (Initializer) second.get(), (SuspendTransformer) third.get(), (SuspendCallbacks) fourth.get());
        }
    }
}
