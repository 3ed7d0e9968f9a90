package com.talvario.sdk.internal.engine

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener

/**
 * The filter engine as the SDK drives it: configuration, clocks, listeners and the data pushed in.
 */
interface FilterEngineInterface {
    val clockInMicros: Long

    fun reconfigureFilterEngineIfNecessary(enabled: Boolean)
    fun servtimeMicros(): Long
    fun servtimeReady(): Boolean
    fun setListeners(listener: DuplicateListener?, eventListener: EngineEventListener?)
    fun setRate(rate: Int)
    fun pushLocationAsJSON(location: String, isGPS: Boolean)
    fun pushJSON(name: String, entity: String)
    fun pushJSONListEntry(name: String, entry: String)
    fun closeFile(): String
    fun retrieveTicksHistory(whichRingbuffer: Int, backSeconds: Int): String
    fun updateTicksHistory(whichRingBuffer: Int): String
    fun pushRawTagStatus(blob: ByteArray?): Int
    fun pushRawTagPacket(packet: ByteArray?, mac: String?)
    fun tagDisconnected()
    fun pushServerTimestamp(timestamp: Long)
    fun flagTagSeriesBreak()
    fun allowClockJumps(allow: Boolean)
}
