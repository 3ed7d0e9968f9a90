package app.sensor;

import android.content.pm.PackageManager;
import android.media.AudioManager;
import com.dratetec.mobilesdk.sensorengine.internal.AndroidBluetoothWrapper;
import com.dratetec.mobilesdk.sensorengine.internal.AppInfoProviderImpl;
import com.dratetec.mobilesdk.sensorengine.internal.PabloRequestsImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Single-input provider of the engine graph; the kind selects the source get() builds. The
 * no-argument form builds the playback event flow from the shared bluetooth data mapper.
 */
public final class SourceProvider implements dagger.internal.Factory {

    public final Provider provider;

    public final int kind;

    public SourceProvider() {
        this(SimpleFactory.Holder.instance, 0);
    }

    public SourceProvider(Provider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new EventFlowSource((BluetoothDataMapper) provider.get());
            case 1:
                return new PabloRequestsImpl((CoroutineScope) provider.get());
            case 2:
                return new SharedEventFlow((RecordedLocationMapper2) provider.get());
            case 3: {
                Object registry = ((SensorDataSources) provider.get()).getRegistry();
                Preconditions.checkNotNullFromProvides(registry);
                return registry;
            }
            case 4:
                return (AndroidBluetoothWrapper) provider.get();
            case 5:
                return new ChunkSerializer((ChunkEncoder) provider.get());
            case 6:
                return (AppInfoProviderImpl) provider.get();
            case 7:
                return new WiredHeadsetDetector((AudioManager) provider.get());
            case 8:
                return (Toggle) provider.get();
            default:
                return new PlayServicesVersionSource((PackageManager) provider.get());
        }
    }
}
