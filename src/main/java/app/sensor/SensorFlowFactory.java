package app.sensor;

import com.talvario.sdk.sensorflow.SensorFlowImpl;

import java.util.Map;

/**
 * Picks the sensor flow implementation when its class is present, else a no-op.
 */
public final class SensorFlowFactory {
    public final EngineConfig create() {
        EngineConfig engineConfig;
        try {
            engineConfig = new SensorFlowBridge(new SensorFlowImpl());
        } catch (NoClassDefFoundError e) {
            Map map = kotlin.collections.MapsKt.emptyMap();
            LogDispatcher.INSTANCE.logVerbose((this.getClass().getSimpleName()), "Sensor flow implementation not available", map, null);
            engineConfig = new NoOpSensorListener();
        }

        return engineConfig;
    }
}
