/*
 * Turns raw Android sensor events into a flow of BaseData for a collector configured with a
 * RotationConfig. createDataFlow asks the subclass's repository for a sensor flow at the
 * subclass's sample rate and maps events through a SensorEventMapper bound to this collector. It
 * then drops nulls, runs a start action and hands the chain to a fail handler. createFlow instead
 * yields a flow whose body is a DontCollectDataAction. reportError logs failures at a level chosen
 * by the exception type.
 */
package app.sensor;

import android.hardware.SensorEvent;

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector;
import com.dratetec.mobilesdk.sensorengine.internal.CollectFailHandler;
import com.dratetec.mobilesdk.sensorengine.internal.CollectorStartAction;
import com.dratetec.mobilesdk.sensorengine.internal.DontCollectDataAction;
import com.dratetec.mobilesdk.sensorengine.internal.ListenerRegistrationException;
import com.dratetec.mobilesdk.sensorengine.internal.SensorEventMapper;
import com.dratetec.mobilesdk.sensorengine.internal.SensorUnavailableException;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public abstract class BaseSensorCollector extends BaseCollector<RotationConfig> {
    // Gives helper classes access to the inherited flow builder.
    public static final Flow<BaseData> callSuperCreateFlow(BaseSensorCollector collector) {
        // The private bridge reaches BaseCollector's createFlow, because a plain call here would
        // hit the final override below and get the non-collecting flow.
        return collector.superCreateFlow();
    }

    public static final void reportError(BaseSensorCollector collector, Throwable throwable) {
        Pair[] pairs = new Pair[1];
        pairs[0] = new Pair<>("collector", collector.getClass().getSimpleName());
        HashMap details = MapsKt.hashMapOf(pairs);
        // The first matching type wins. A missing sensor logs at debug with a reason, a refused
        // listener registration logs a warning with a reason, and anything else logs a warning
        // with only the collector name.
        if (throwable instanceof SensorUnavailableException) {
            details.put("reason", "Hardware Sensor is null");
            LogDispatcher.INSTANCE.logDebug(collector.getClass().getSimpleName(), "Collector unsupported", details, throwable);
        } else if (throwable instanceof ListenerRegistrationException) {
            details.put("reason", "Register listener returned false");
            LogDispatcher.INSTANCE.logWarning(collector.getClass().getSimpleName(), "Collector unsupported", details, throwable);
        } else {
            LogDispatcher.INSTANCE.logWarning(collector.getClass().getSimpleName(), "Collector failure", details, throwable);
        }
    }

    public abstract BaseData toData(QuaternionMapper mapper, SensorEvent sensorEvent);

    @Override
    public final Flow<BaseData> createDataFlow(RotationConfig rotationConfig) {
        Flow sensorFlow = getRepository().sensorFlow(getSampleRate(), rotationConfig,
                new SensorEventMapper(this));
        Flow notNullFlow = FlowKt.filterNotNull(sensorFlow);
        CollectorStartAction startAction = new CollectorStartAction(this);
        // onStart runs the start action before the first upstream element is collected.
        Flow startedFlow = FlowKt.onStart(notNullFlow, startAction);
        CollectFailHandler failHandler = new CollectFailHandler(this);
        return failHandler.catchOn(startedFlow);
    }

    @Override
    public final Flow<BaseData> createFlow() {
        DontCollectDataAction action = new DontCollectDataAction(this);
        return FlowKt.flow(action);
    }

    public abstract QuaternionMapper getSensorType();

    public abstract int getSampleRate();

    public abstract SensorProvider getRepository();

    public abstract TimeProvider2 getPolicy();

    private Flow<BaseData> superCreateFlow() {
        return super.createFlow();
    }
}
