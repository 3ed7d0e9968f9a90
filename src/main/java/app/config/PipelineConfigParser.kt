package app.config

import com.dratetec.mobilesdk.sensorengine.internal.PipelineConfig

val Map<String, Any?>.pipelineConfig: PipelineConfig
    get() {
        val name = this["pipeline_config"]?.toString() ?: return PipelineConfig.DEFAULT
        return PipelineConfig.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
            ?: PipelineConfig.DEFAULT
    }
