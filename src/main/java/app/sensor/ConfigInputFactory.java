package app.sensor;

import android.hardware.SensorManager;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import sensorengine.SdkConfiguration;

/**
 * Two-input provider of the engine graph; the kind selects what get() builds from the two
 * providers.
 */
public final class ConfigInputFactory implements dagger.internal.Factory {

    public final Provider firstProvider;

    public final Provider secondProvider;

    public final int kind;

    public ConfigInputFactory(Provider first, Provider second, int kind) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new FakeSensorSource((SensorManager) firstProvider.get(), (FakeSensorEventProvider) secondProvider.get());
            case 1:
                return new SensorStateHolder2((SensorChecker) firstProvider.get(), (CurrentConfigProvider) secondProvider.get());
            case 2:
                return new SdkConfigFlowHolder((CoroutineScope) firstProvider.get(), (SdkConfiguration) secondProvider.get());
            case 3:
                return new RecognitionFlowSource((SensorDataSource) firstProvider.get(), (BatteryInfo) secondProvider.get());
            default:
                return new SensorStateHolder((SensorChecker) firstProvider.get(), (InternalEngineConfiguration) secondProvider.get());
        }
    }
}
