/*
 * Adapts a FilterEngineIF to the FilterEngineInterface2 contract by forwarding each call, with the
 * same arguments, to the wrapped engine and returning its result unchanged. It keeps no state of
 * its own, adds no checks and switches no dispatcher, so suspend members run on whatever coroutine
 * context the caller uses.
 */
package app.sensor

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.FilterEngineIF

class FilterEngineWrapper(private val filterEngine: FilterEngineIF) : FilterEngineInterface2 {

    /**
     * Fixed at true for every instance, whatever state the wrapped engine is in.
     */
    override val isAvailable = true

    override suspend fun closeFile() = filterEngine.closeFile()
    override fun allowClockJumps(allow: Boolean) = filterEngine.allowClockJumps(allow)
    /**
     * The nullable packet and origin are passed through as given; any handling of null is left to
     * the engine.
     */
    override suspend fun pushRawTagPacket(data: ByteArray?, origin: String?) =
        filterEngine.pushRawTagPacket(data, origin)

    override suspend fun updateTicksHistory(whichRingBuffer: Int) =
        filterEngine.updateTicksHistory(whichRingBuffer)

    override suspend fun pushRawTagStatus(data: ByteArray?) = filterEngine.pushRawTagStatus(data)
    override suspend fun pushJSON(key: String, jsonString: String) =
        filterEngine.pushJSON(key, jsonString)

    override suspend fun pushJSONListEntry(key: String, jsonString: String) =
        filterEngine.pushJSONListEntry(key, jsonString)

    override fun flagTagSeriesBreak() = filterEngine.flagTagSeriesBreak()
    override suspend fun retrieveTicksHistory(whichRingBuffer: Int, backSeconds: Int) =
        filterEngine.retrieveTicksHistory(whichRingBuffer, backSeconds)

    /**
     * Reads the engine's clockInMicros property anew on every call, so no value is cached here.
     */
    override fun getClockInMicros() = filterEngine.clockInMicros
    override suspend fun pushLocationAsJSON(jsonString: String, buffer: Boolean) =
        filterEngine.pushLocationAsJSON(jsonString, buffer)

    /**
     * All nine flags and values are forwarded positionally, so the parameter order here must stay
     * aligned with the engine's configureOneCmt.
     */
    override fun configureOneCmt(
        enableTagSeries: Boolean,
        crunchAccel: Boolean,
        crunchGyro: Boolean,
        crunchPressure: Boolean,
        crunchTemp: Boolean,
        crunchVdd: Boolean,
        crunchVerbosity: String,
        tagDriveSampleRateHz: Int,
        driveStationaryDetection: Boolean
    ) = filterEngine.configureOneCmt(
        enableTagSeries,
        crunchAccel,
        crunchGyro,
        crunchPressure,
        crunchTemp,
        crunchVdd,
        crunchVerbosity,
        tagDriveSampleRateHz,
        driveStationaryDetection
    )

    override suspend fun pushEvent(type: Int, timestampMicros: Long, filterEngineData: FloatArray) =
        filterEngine.pushEvent(type, timestampMicros, filterEngineData)

    /**
     * Both listeners are handed over in one call, and nullable values are forwarded unchanged.
     */
    override fun setListeners(
        streamListener: DuplicateListener?,
        onEventListener: FilterEngineListenerAdapter?
    ) = filterEngine.setListeners(streamListener, onEventListener)

    override fun pushServerTimestamp(timestampMicros: Long) =
        filterEngine.pushServerTimestamp(timestampMicros)

    override fun servtimeMicros(): Long = filterEngine.servtimeMicros()
    override fun servtimeReady(): Boolean = filterEngine.servtimeReady()
    override fun setRate(rate: Int) = filterEngine.setRate(rate)
    override fun tagDisconnected() = filterEngine.tagDisconnected()
}
