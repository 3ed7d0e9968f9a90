/*
 * Acts as the SensorFlow delegate: it turns brake algorithm outputs into HardBrakeSensorEvent
 * objects for hardBrakeEventHandler, answers the engine's queries for battery level, time zone and
 * device id, and relays model download requests and cancellations to modelDownloadTriggers.
 * Outputs pass from onSensorFlowOutput, which filters out debug outputs and unknown algorithms, to
 * handleAlgorithmOutput, which filters by output type. Any Throwable raised on that path, such as
 * a failed cast of a data field, is caught and logged at info level with the algorithm and the
 * whole data map, so it never reaches the caller.
 */
package app.sensor

import sensorengine.HardBrakeSensorEvent
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import java.math.BigDecimal
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

class BrakeEventDelegate(
    private val hardBrakeEventHandler: HardBrakeEventHandler,
    private val batteryInfo: BatteryInfo,
    private val sessionProvider: DeviceInfoSource,
    private val timeProvider: TimeProvider2,
    private val modelDownloadTriggers: ModelDownloadTriggers
) : SensorFlowDelegate {
    override fun onAlgorithmStateChanged() {
    }

    override fun onSensorFlowOutput(
        algorithm: String,
        type: String,
        data: Map<String, Any>,
        algorithmDebugData: Boolean
    ) {
        try {
            // Debug outputs are only logged by algorithm name and then returned from early, so
            // their data is never dispatched.
            if (algorithmDebugData) {
                LogDispatcher.instance.logVerbose(
                    this.javaClass.simpleName,
                    "Internal SensorFlow output",
                    mapOf("algorithm" to algorithm),
                    null
                )
                return
            }
            // Only the brakes algorithm is handled, and its type argument is passed on as the
            // output name that is matched against ALGORITHM_DATA.
            when (algorithm) {
                "brakes" -> handleAlgorithmOutput(type, data)
                else -> LogDispatcher.instance.logVerbose(
                    this.javaClass.simpleName,
                    "Unknown SensorFlow algorithm",
                    mapOf(
                        "algorithm" to algorithm
                    ),
                    null
                )
            }
        } catch (e: Throwable) {
            val details: Map<String, String> = mapOf(
                "algorithm" to algorithm,
                "data" to data.toString()
            )
            LogDispatcher.instance.logInfo(
                this.javaClass.simpleName,
                "Failed to handle SensorFlow output",
                details,
                e
            )
        }
    }

    private fun handleAlgorithmOutput(algorithmName: String, data: Map<String, Any?>) {
        when (algorithmName) {
            ALGORITHM_DATA -> {
                // The time field must be a Double of epoch seconds; a missing field or any other
                // type makes the cast throw, which onSensorFlowOutput catches, so no event is
                // sent.
                val eventTimestamp = data["time"] as Double
                // The BigDecimal split keeps the whole seconds and turns the fraction into
                // nanoseconds: for 1700000000.25, divideAndRemainder gives 1700000000 and 0.25,
                // and movePointRight(9) makes 250000000 ns. The instant is then placed in the
                // device's default zone.
                val time = ZonedDateTime.ofInstant(
                    Instant.ofEpochSecond(
                        BigDecimal(eventTimestamp).divideAndRemainder(BigDecimal.ONE)[0].toLong(),
                        BigDecimal(eventTimestamp).divideAndRemainder(BigDecimal.ONE)[1]
                            .movePointRight(9).toLong()
                    ),
                    ZoneId.systemDefault()
                )
                // severity must be a Double and id a String, or the cast throws and the event is
                // dropped by the catch in onSensorFlowOutput.
                hardBrakeEventHandler.handle(
                    HardBrakeSensorEvent(
                        timestamp = time,
                        severity = data["severity"] as Double,
                        identifier = data["id"] as String
                    )
                )
            }
            else -> LogDispatcher.instance.logVerbose(
                this.javaClass.simpleName,
                "Unknown brake algorithm output",
                mapOf(
                    "type" to algorithmName
                ),
                null
            )
        }
    }

    override fun getBatteryPercentage(): Double {
        return (batteryInfo.value * 100).toDouble()
    }

    override fun getTimeZone(): String {
        return timeProvider.timeZoneId
    }

    override fun getSdkVersion(): String {
        return "5.3.0"
    }

    override fun requestModelServiceDownload(
        transactionId: Int,
        modelType: String,
        modelName: String,
        modelVersion: String,
        destinationDirectory: String,
        destinationFileName: String
    ) {
        // transactionId becomes the request id, and cancelModelServiceDownload passes that same
        // number to emitCancel.
        modelDownloadTriggers.emitDownload(
            ModelDownloadRequest(
                id = transactionId,
                modelType = modelType,
                modelName = modelName,
                modelVersion = modelVersion,
                destinationDirectory = destinationDirectory,
                fileName = destinationFileName
            )
        )
    }

    override fun cancelModelServiceDownload(transactionId: Int) {
        modelDownloadTriggers.emitCancel(transactionId)
    }

    override fun pushToTick(key: String, data: Map<String, Any>) {
    }

    override fun getDeviceId(): String {
        return sessionProvider.name
    }

    companion object {
        private const val ALGORITHM_DATA = "hard_brake_evt"
    }
}
