/*
 * Flow collector that, for each emitted ConfiguredState, pushes its processor configurations to
 * every BaseProcessor in rules and its collector configurations to every BaseCollector in
 * commands. Failures inside those loops are logged and swallowed, and emit still returns Unit.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector;
import com.dratetec.mobilesdk.sensorengine.internal.BaseProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.PipelineAssemblyImpl;
import com.dratetec.mobilesdk.sensorengine.internal.ProcessorConfigurator;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StatePipeline<T> implements FlowCollector {
    /**
     * Elements are cast to BaseProcessor during emit; an element of another type throws inside the
     * try and is logged.
     */
    public final Set rules;
    public final Set commands;
    public final PipelineAssemblyImpl pipeline;

    public StatePipeline(Set rules, Set commands, PipelineAssemblyImpl pipeline) {
        this.rules = rules;
        this.commands = commands;
        this.pipeline = pipeline;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        PipelineAssemblyImpl pipelineAssemblyImpl = this.pipeline;
        // This cast sits outside the try, so a value that is not a ConfiguredState escapes emit as
        // ClassCastException instead of being logged.
        ConfiguredState configuredState = (ConfiguredState) value;
        try {
            Iterator iterator = this.rules.iterator();
            while (iterator.hasNext()) {
                // Processors are configured before collectors; a failure skips the remaining
                // updates for that state and leaves the earlier ones applied.
                ProcessorConfigurator.Companion.applyConfigs((BaseProcessor) iterator.next(), configuredState.getProcessorConfigurations());
            }
            Iterator commandIterator = this.commands.iterator();
            while (commandIterator.hasNext()) {
                SensorStateHub.applyConfig((BaseCollector) commandIterator.next(), configuredState.getCollectorConfigurations());
            }
        } catch (Throwable throwable) {
            Map map = kotlin.collections.MapsKt.emptyMap();
            LogDispatcher.INSTANCE.logError(pipelineAssemblyImpl.getClass().getSimpleName(), "Pipeline apply state failure", map, throwable);
        }
        return kotlin.Unit.INSTANCE;
    }
}
