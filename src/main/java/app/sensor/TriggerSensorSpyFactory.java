package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.TriggerSensorSpy;
import javax.inject.Provider;

/**
 * TriggerSensorFactory that wraps a trigger sensor source in a spy, with the event recorder from
 * the graph.
 */
public final class TriggerSensorSpyFactory implements TriggerSensorFactory {

    public final Provider recorderProvider;

    public TriggerSensorSpyFactory(Provider recorderProvider) {
        this.recorderProvider = recorderProvider;
    }

    @Override
    public TriggerSensorSpy create(TypedFlowSource sensorDataSource, PayloadSink sessionCollector) {
        return new TriggerSensorSpy(sensorDataSource, sessionCollector, (TriggerEventRecorder) recorderProvider.get());
    }
}
