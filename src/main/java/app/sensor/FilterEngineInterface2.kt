package app.sensor

import com.talvario.FilterEngine.DuplicateListener

interface FilterEngineInterface2 {
    val isAvailable: Boolean

    suspend fun closeFile(): String
    fun allowClockJumps(allow: Boolean)
    suspend fun pushRawTagPacket(data: ByteArray?, origin: String?)
    suspend fun updateTicksHistory(whichRingBuffer: Int): String
    suspend fun pushRawTagStatus(data: ByteArray?): Int
    suspend fun pushJSON(key: String, jsonString: String)
    suspend fun pushJSONListEntry(key: String, jsonString: String)
    fun flagTagSeriesBreak()
    suspend fun retrieveTicksHistory(whichRingBuffer: Int, backSeconds: Int): String
    fun getClockInMicros(): Long
    suspend fun pushLocationAsJSON(jsonString: String, buffer: Boolean)
    fun configureOneCmt(
        enableTagSeries: Boolean,
        crunchAccel: Boolean,
        crunchGyro: Boolean,
        crunchPressure: Boolean,
        crunchTemp: Boolean,
        crunchVdd: Boolean,
        crunchVerbosity: String,
        tagDriveSampleRateHz: Int,
        driveStationaryDetection: Boolean
    )
    suspend fun pushEvent(type: Int, timestampMicros: Long, filterEngineData: FloatArray)
    fun setListeners(streamListener: DuplicateListener?, onEventListener: FilterEngineListenerAdapter?)
    fun pushServerTimestamp(timestampMicros: Long)
    fun servtimeMicros(): Long
    fun servtimeReady(): Boolean
    fun setRate(rate: Int)
    fun tagDisconnected()
}
