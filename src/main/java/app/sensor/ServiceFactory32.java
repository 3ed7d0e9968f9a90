/*
 * One factory class serves two bindings: providerId 0 builds a SensorRecorderImpl, and any other
 * value builds an UploadComponents. The four raw providers mean different types in each branch, so
 * each must be wired for the branch its id selects; a mismatch throws ClassCastException at get().
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.SensorRecorderImpl;

public final class ServiceFactory32 implements dagger.internal.Factory {
    public final int providerId;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;

    public ServiceFactory32(javax.inject.Provider first, javax.inject.Provider second, javax.inject.Provider third, javax.inject.Provider fourth, int id) {
        this.providerId = id;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    @Override
    public final Object get() {
        int id = this.providerId;
        javax.inject.Provider fourth = this.fourthProvider;
        javax.inject.Provider third = this.thirdProvider;
        javax.inject.Provider second = this.secondProvider;
        javax.inject.Provider first = this.firstProvider;
        switch (id) {
            case 0:
                // Positions here are sensor marker, dispatcher provider, time provider and engine
                // configuration.
                return new SensorRecorderImpl((EmptySensorMarker) first.get(), (DispatcherProvider2) second.get(), (TimeProvider2) third.get(), (InternalEngineConfiguration) fourth.get());
            default:
                // Positions here are data uploader, initializer, transformer and suspend
                // callbacks.
                return new UploadComponents((DataUploader) first.get(), (Initializer) second.get(), (SuspendTransformer) third.get(), (SuspendCallbacks) fourth.get());
        }
    }
}
