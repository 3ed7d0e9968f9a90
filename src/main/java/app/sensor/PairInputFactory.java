package app.sensor;

import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.PowerManager;
import com.dratetec.mobilesdk.sensorengine.internal.AndroidScreenStateWrapper;
import com.dratetec.mobilesdk.sensorengine.internal.RecordingServiceController;
import com.dratetec.mobilesdk.sensorengine.internal.SensorFlowProcessor;
import com.google.gson.Gson;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Two-input provider of the engine graph; the kind selects what get() builds from the two
 * providers.
 */
public final class PairInputFactory implements dagger.internal.Factory {

    public final Provider firstProvider;

    public final Provider secondProvider;

    public final int kind;

    public PairInputFactory(Provider first, Provider second, int kind) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new WifiScanListFlow((WifiScanner) firstProvider.get(), (SensorSession) secondProvider.get());
            case 1:
                return new AndroidScreenStateWrapper((PowerManager) firstProvider.get(), (KeyguardManager) secondProvider.get());
            case 2:
                return new ContentResolverGsonSource((ContentResolver) firstProvider.get(), (Gson) secondProvider.get());
            case 3:
                return new RecordingStateDebugReporter((SensorSession) firstProvider.get(), (DebugInfoPublisher) secondProvider.get());
            case 4:
                return new UbiMovingConfigHolder((SensorChecker) firstProvider.get(), (CurrentConfigProvider) secondProvider.get());
            case 5:
                return new SensorFlowProcessor((CoroutineScope) firstProvider.get(), secondProvider);
            default:
                return new RecordingServiceController((Context) firstProvider.get(), (Lifecycle2) secondProvider.get());
        }
    }
}
