package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.FilteringDataProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.StateDataInserterImpl;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import sensorengine.EngineMode;

/**
 * Three-input provider of the engine graph. Kind 2 picks the internal engine by the configured
 * mode: the TrueMotion engine from the second provider, the OneCmt engine from the third.
 */
public final class EngineModeFactory implements dagger.internal.Factory {

    public final Provider firstProvider;

    public final Provider secondProvider;

    public final Provider thirdProvider;

    public final int kind;

    public EngineModeFactory(Provider first, Provider second, Provider third, int kind) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new FilteringDataProcessor((FilterEngineInterface2) firstProvider.get(), (CurrentConfigProvider) secondProvider.get(), (CoroutineScope) thirdProvider.get());
            case 1:
                return new StateDataInserterImpl((SensorSession) firstProvider.get(), (SensorStateHub) secondProvider.get(), (DispatcherProvider2) thirdProvider.get());
            default: {
                EngineMode mode = (EngineMode) firstProvider.get();
                return mode instanceof EngineMode.TrueMotionMode ? secondProvider.get() : thirdProvider.get();
            }
        }
    }
}
