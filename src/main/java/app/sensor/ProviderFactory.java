/*
 * Injection provider that, depending on kind, combines the values of two other providers into a
 * LifecycleBroadcaster, a UbiRequestingStateFactory or a TickFileUploader.
 */
package app.sensor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.dratetec.mobilesdk.sensorengine.internal.TickFileUploader;
import com.dratetec.mobilesdk.sensorengine.internal.UbiRequestingStateFactory;
import sensorengine.IdProvider;
import javax.inject.Provider;

public final class ProviderFactory
implements Provider {
    /**
     * Selects what get builds; every value other than 0 and 1 takes the TickFileUploader branch.
     */
    public final int kind;
    /**
     * Supplies the first constructor argument of whichever object get builds.
     */
    public final Provider firstProvider;
    /**
     * Supplies the second constructor argument.
     */
    public final Provider secondProvider;

    public ProviderFactory(Provider supplier, Provider supplier2, int kind) {
        this.kind = kind;
        this.firstProvider = supplier;
        this.secondProvider = supplier2;
    }

    @Override
    public final Object get() {
        // Both suppliers are asked on every call, so each get builds a new object from whatever
        // they return at that moment.
        int kind = this.kind;
        Provider supplier = this.secondProvider;
        Provider supplier2 = this.firstProvider;
        // Kind 0 builds a LifecycleBroadcaster, 1 a UbiRequestingStateFactory, anything else a
        // TickFileUploader; suppliers must yield the cast types.
        switch (kind) {
            case 0: {
                SensorLifecycle2 sensorLifecycle2 = (SensorLifecycle2)supplier2.get();
                LocalBroadcastManager localBroadcaster = (LocalBroadcastManager)supplier.get();
                return new LifecycleBroadcaster(sensorLifecycle2, localBroadcaster);
            }
            case 1: {
                SensorChecker permissionStatus = (SensorChecker)supplier2.get();
                CurrentHolder currentHolder = (CurrentHolder)supplier.get();
                return new UbiRequestingStateFactory(permissionStatus, currentHolder);
            }
            default: {
                IdProvider idProvider = (IdProvider)supplier2.get();
                UploadApi uploadApi = (UploadApi)supplier.get();
                return new TickFileUploader(idProvider, uploadApi);
            }
        }
    }
}
