/*
 * Forwards sensor flow log calls to the shared LogDispatcher logger at the matching level.
 */
package app.sensor

import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger

class LogItFlowLogger : SensorFlowLogger {
    override fun logSensorFlow(
        level: SensorFlowLogLevel,
        tag: String,
        message: String,
    ) {
        // Blank or whitespace-only tags fall back to a fixed tag.
        val logTag = tag.ifBlank { "LogItSensorFlowLogger" }
        // Levels other than the four mapped ones are dropped without logging.
        when (level) {
            SensorFlowLogLevel.DEBUG -> LogDispatcher.logger.logDebug(logTag, message)
            SensorFlowLogLevel.INFO -> LogDispatcher.logger.logInfo(logTag, message)
            SensorFlowLogLevel.WARNING -> LogDispatcher.logger.logWarning(logTag, message)
            SensorFlowLogLevel.ERROR -> LogDispatcher.logger.logError(logTag, message)
            else -> Unit
        }
    }
}
