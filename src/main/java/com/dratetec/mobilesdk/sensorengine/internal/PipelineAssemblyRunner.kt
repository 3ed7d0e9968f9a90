/*
 * Builds named pipelines from the assembly's collector lists and processor chains, chosen by
 * engine mode and the request's pipeline config. It then launches one coroutine that collects the
 * recording flow into a StatePipeline over the union of every pipeline's collectors and
 * processors, plus one coroutine per pipeline.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import sensorengine.EngineMode.OneCmtMode
import sensorengine.EngineMode.TrueMotionMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.sensor.StatePipeline

internal class PipelineAssemblyRunner(
    private val scope: CoroutineScope,
    private val assembly: PipelineAssemblyImpl,
    private val request: RecordingConfiguration
) {

    /**
     * Launches the collector and processing pipelines selected by [request] and the
     * active engine mode.
     */
    fun run() {
        val collectors = assembly.collectorManager
        val dispatchers = assembly.processorManager
        val pipelines = mutableListOf<Pipeline>()
        val config = assembly.engineConfiguration

        // DEFAULT adds one pipeline, while DUAL and UNIFIED add two. In both of those, "C" pairs
        // the tuple states with the filter chain.
        if (config.sensorEngineMode == TrueMotionMode) {
            when (request.pipelineConfig) {
                PipelineConfig.DEFAULT ->
                    pipelines += Pipeline("B", (collectors.mainStates.value as List<BaseCollector<*>>).toSet(), dispatchers.dataChain.value)

                PipelineConfig.DUAL -> {
                    // toSet drops duplicate collectors within this one list.
                    pipelines += Pipeline("B-dualMode", (collectors.mainStates.value as List<BaseCollector<*>>).toSet(), dispatchers.fullChain.value)
                    pipelines += Pipeline("C", (collectors.tupleStates.value as List<BaseCollector<*>>).toSet(), dispatchers.filterChain.value)
                }
                PipelineConfig.UNIFIED -> {
                    pipelines += Pipeline("B-unified", (collectors.mainStates.value as List<BaseCollector<*>>).toSet(), dispatchers.sensorChain.value)
                    pipelines += Pipeline("C", (collectors.tupleStates.value as List<BaseCollector<*>>).toSet(), dispatchers.filterChain.value)
                }
            }
        }

        // The check is on type, so any OneCmtMode instance matches. If neither mode matches,
        // pipelines stays empty and the StatePipeline gets empty sets.
        if (config.sensorEngineMode is OneCmtMode) {
            pipelines += Pipeline("OneCmt", (collectors.motionStates.value as List<BaseCollector<*>>).toSet(), dispatchers.hardwareChain.value)
        }

        // The union dedupes collectors shared across pipelines. For example, DUAL's B and C each
        // contribute once per collector.
        val collectingStates = mutableSetOf<BaseCollector<*>>()
        pipelines.forEach { pipeline -> collectingStates.addAll(pipeline.collectors) }
        val collectingProcessors = mutableSetOf<BaseProcessor<*>>()
        pipelines.forEach { pipeline -> collectingProcessors.addAll(pipeline.processors) }
        // launch returns at once, so run() waits for neither this collection nor the pipelines.
        scope.launch {
            assembly.recordingManager.flow
                .collect(
                    StatePipeline<Any>(
                        collectingProcessors,
                        collectingStates,
                        assembly
                    )
                )
        }
        // Each pipeline runs concurrently in its own coroutine, and all of them stop when the
        // scope is cancelled.
        pipelines.forEach { scope.launch { it.run() } }
    }
}
