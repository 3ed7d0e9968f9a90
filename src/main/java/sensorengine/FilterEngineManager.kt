package sensorengine

/**
 * The host's access to the native FilterEngine run by the sensor engine.
 */
interface FilterEngineManager {
    fun reconfigure(config: FilterConfig)

    fun servtimeMicros(): Long

    fun servtimeReady(): Boolean

    fun setEngineListeners(listener: EngineEventSink?)

    fun setRate(rate: Int)

    suspend fun pushLocationAsJSON(location: String, isGPS: Boolean)

    suspend fun pushJSON(name: String, entity: String)

    suspend fun pushJSONListEntry(name: String, entry: String)

    fun clockInMicros(): Long

    suspend fun closeFile(): String

    suspend fun retrieveTicksHistory(whichRingbuffer: Int, backSeconds: Int): String

    suspend fun updateTicksHistory(whichRingBuffer: Int): String

    suspend fun pushRawTagStatus(blob: ByteArray?): Int

    suspend fun pushRawTagPacket(packet: ByteArray?, mac: String?)

    fun tagDisconnected()

    fun pushServerTimestamp(timestamp: Long)

    fun flagTagSeriesBreak()

    fun allowClockJumps(allow: Boolean)
}
