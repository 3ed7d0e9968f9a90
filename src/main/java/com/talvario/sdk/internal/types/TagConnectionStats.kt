/*
 * Collects timing and byte counts for a tag connection attempt, tagged with a fresh uppercase
 * UUID. startConnection clears every counter and stamps the start time. onConnected,
 * onServicesDiscovered and onInitialized each measure their latency from that stamp, and
 * onDisconnect measures the total duration from it. Calling startConnection again lets the same
 * instance be reused for another attempt.
 */
package com.talvario.sdk.internal.types

import com.talvario.sdk.Clock
import com.talvario.sdk.util.toFloatSeconds
import java.util.Locale
import java.util.UUID

internal class TagConnectionStats : EventSource {
    private var connectionTime: Long = 0
    private var connectionDurationSeconds: Double = 0.0
    /**
     * Marked transient, so serializers that honor the JVM transient modifier leave it out;
     * connectionDurationSeconds carries the same duration.
     */
    @Transient
    var connectionDurationMs: Long = 0
        private set
    private var initializeLatencyMs: Long = 0
    private var discoverLatencyMs: Long = 0
    private var connectLatencyMs: Long = 0
    var tagLogBytesDownloaded: Long = 0
        private set
    var tagLogBytesRemaining: Long = 0
        private set
    var tagMacAddress: String = ""
        private set
    var success: Boolean = false
        private set
    var dailyTotalMuleTagBytesAllowedForAllTags: Long = 0
        private set
    var dailyTotalMuleTagBytesDownloadedForAllTags: Long = 0
        private set
    @Transient
    var startConnectionMs: Long = 0
        private set
    var mule: Boolean = false
        private set
    var uuid: String = ""
        private set

    @Transient
    override val deviceLogKey: String = "tag_disconnected"

    /**
     * Gives startConnectionMs a value even if latencies are recorded before startConnection is
     * called.
     */
    init {
        startConnectionMs = now()
    }

    private fun now(): Long = Clock.getFilterEngineClock()

    /**
     * Downloaded bytes accumulate across reads while the remaining count is replaced: reads of
     * (100, 400) then (200, 200) leave 300 downloaded and 200 remaining.
     */
    fun onTagLogRead(sizeDownloadedBytes: Int, sizeRemainingBytes: Int) {
        tagLogBytesDownloaded += sizeDownloadedBytes
        tagLogBytesRemaining = sizeRemainingBytes.toLong()
    }

    fun startConnection(connectData: TagConnectData) {
        tagMacAddress = connectData.mac
        mule = connectData.isMule
        success = false

        startConnectionMs = now()
        connectLatencyMs = 0
        connectionTime = 0
        discoverLatencyMs = 0
        initializeLatencyMs = 0
        tagLogBytesDownloaded = 0
        tagLogBytesRemaining = 0
        connectionDurationSeconds = 0.0
        connectionDurationMs = 0L
        dailyTotalMuleTagBytesAllowedForAllTags = 0L
        dailyTotalMuleTagBytesDownloadedForAllTags = 0L
        // A new identifier for each attempt, uppercased with Locale.ROOT so the result does not
        // depend on the device locale.
        uuid = UUID.randomUUID().toString().uppercase(Locale.ROOT)
    }

    fun onConnected() {
        connectionTime = now()
        // success is set only here, so it stays false for an attempt that never reaches the
        // connected state.
        success = true
        connectLatencyMs = connectionTime - startConnectionMs
    }

    fun onServicesDiscovered() {
        discoverLatencyMs = now() - startConnectionMs
    }

    fun onInitialized() {
        initializeLatencyMs = now() - startConnectionMs
    }

    fun onDisconnect() {
        // A negative start time yields -1 as the duration; otherwise the duration runs from
        // startConnection, not from onConnected.
        connectionDurationMs = if (startConnectionMs < 0) -1 else now() - startConnectionMs
        connectionDurationSeconds = toFloatSeconds(connectionDurationMs)
    }

    fun setMuleDailyTotals(muleDailyTotals: MuleDailyTotals) {
        this.dailyTotalMuleTagBytesAllowedForAllTags = muleDailyTotals.allowed
        this.dailyTotalMuleTagBytesDownloadedForAllTags = muleDailyTotals.downloaded
    }

    override fun toString(): String {
        return "[success=$success, discover/init/connect $discoverLatencyMs/$initializeLatencyMs/$connectLatencyMs]"
    }

}
