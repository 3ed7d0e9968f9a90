/*
 * Holds a Pablo recorder and its Config. applyConfig updates the config and reassigns it to the
 * recorder, while shutdown flushes the recorder and then deletes both objects.
 */
package app.sensor

import com.dratetec.recording.pablo.Config
import com.dratetec.recording.pablo.Pablo

class PabloRecorder(
    private val config: Config,
    val pablo: Pablo
) : Marker {

    fun applyConfig(pabloConfig: PabloConfig) {
        applyPabloConfig(config, pabloConfig)
        pablo.config = config
    }

    fun shutdown() {
        pablo.flush()
        pablo.delete()
        config.delete()
    }
}
