/*
 * Exposes a FilterEngineInterface2 as a FilterEngineManager. Most calls pass straight through,
 * some under a different engine name or with renamed parameters. reconfigure supplies fixed flags
 * around the config fields, and setEngineListeners wraps one event sink in two engine-side
 * listener objects.
 */
package app.sensor

import com.talvario.FilterEngine.DuplicateListener
import sensorengine.EngineEventSink
import sensorengine.FilterConfig
import sensorengine.FilterEngineManager

/**
 * Adapts the FilterEngineManager API onto FilterEngineInterface2; each member forwards to the
 * engine's member of the same name.
 */
class FilterEngineAdapter(private val filterEngineInterface: FilterEngineInterface2) : FilterEngineManager {
    override fun setRate(rate: Int) {
        filterEngineInterface.setRate(rate)
    }

    override fun reconfigure(configuration: FilterConfig) {
        // The first, second and last arguments are always true whatever the configuration holds,
        // and a null jsonConfig is sent as an empty string.
        filterEngineInterface.configureOneCmt(
            true,
            true,
            configuration.magnetometerEnabled,
            configuration.pressureEnabled,
            configuration.reservedFlag,
            configuration.skipDc1Data,
            configuration.jsonConfig ?: "",
            configuration.defaultSampleRate,
            true
        )
    }

    override fun setEngineListeners(listener: EngineEventSink?) {
        // A null sink clears both engine listeners. Otherwise, duplicate-engine checks go to
        // onDuplicateEngine and events go through FilterEngineListenerAdapter, both bound to the
        // same sink.
        when (listener) {
            null -> filterEngineInterface.setListeners(
                streamListener = null,
                onEventListener = null
            )
            else -> filterEngineInterface.setListeners(
                streamListener = object : DuplicateListener {
                    override fun onDuplicateEngineDetected(): Boolean = listener.onDuplicateEngine()
                },
                onEventListener = FilterEngineListenerAdapter(listener)
            )
        }
    }

    override suspend fun closeFile(): String {
        return filterEngineInterface.closeFile()
    }

    override suspend fun pushRawTagPacket(
        packet: ByteArray?,
        mac: String?,
    ) {
        filterEngineInterface.pushRawTagPacket(packet, mac)
    }

    override suspend fun updateTicksHistory(whichRingBuffer: Int): String {
        return filterEngineInterface.updateTicksHistory(whichRingBuffer)
    }

    override suspend fun pushRawTagStatus(blob: ByteArray?): Int {
        // The blob, which may be null, is passed as the engine's data argument, and the engine's
        // Int result is returned unchanged.
        return filterEngineInterface.pushRawTagStatus(data = blob)
    }

    override suspend fun pushJSON(
        name: String,
        entity: String,
    ) {
        // name and entity become the engine's key and jsonString.
        filterEngineInterface.pushJSON(key = name, jsonString = entity)
    }

    override suspend fun pushJSONListEntry(
        name: String,
        entry: String,
    ) {
        filterEngineInterface.pushJSONListEntry(key = name, jsonString = entry)
    }

    /**
     * Both values are handed on by name with no range checks here.
     */
    override suspend fun retrieveTicksHistory(whichRingbuffer: Int, backSeconds: Int): String {
        return filterEngineInterface.retrieveTicksHistory(whichRingBuffer = whichRingbuffer, backSeconds = backSeconds)
    }

    override suspend fun pushLocationAsJSON(location: String, isGPS: Boolean) {
        // isGPS is passed as the engine's buffer parameter.
        filterEngineInterface.pushLocationAsJSON(jsonString = location, buffer = isGPS)
    }

    override fun pushServerTimestamp(timestamp: Long) {
        // The value reaches the engine's timestampMicros parameter with no unit conversion here.
        filterEngineInterface.pushServerTimestamp(timestampMicros = timestamp)
    }

    override fun servtimeMicros(): Long {
        return filterEngineInterface.servtimeMicros()
    }

    override fun tagDisconnected() {
        return filterEngineInterface.tagDisconnected()
    }

    override fun allowClockJumps(allow: Boolean) {
        filterEngineInterface.allowClockJumps(allow = allow)
    }

    override fun clockInMicros(): Long {
        // Forwards to the engine's getClockInMicros.
        return filterEngineInterface.getClockInMicros()
    }

    override fun flagTagSeriesBreak() {
        filterEngineInterface.flagTagSeriesBreak()
    }

    override fun servtimeReady(): Boolean {
        return filterEngineInterface.servtimeReady()
    }
}
