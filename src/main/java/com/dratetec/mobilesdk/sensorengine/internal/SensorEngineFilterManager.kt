/*
 * Puts a native filter engine behind a swappable delegate. Until onStateChanged(true) arrives,
 * calls go to a no-op handler. A connect wraps the lazily built engine in a clock delegate,
 * replays any stored server timestamp and configures collection, and a disconnect swaps the no-op
 * handler back. Every other interface method forwards to whatever delegate is current, and only
 * the swaps take the lock.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.content.Context
import app.sensor.ClockDelegate
import app.sensor.FilterEngineListenerAdapter
import app.sensor.FilterEngineConfigParams
import app.sensor.FilterEngineHolder
import app.sensor.FilterEngineProvider2
import app.sensor.FilterEngineWrapper
import app.sensor.LogDispatcher
import app.sensor.LongValueHolder
import app.sensor.NoOpEngineHandler
import app.sensor.FilterEngineInterface2
import app.sensor.StateChangeListener
import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.FilterEngineIF
import com.talvario.FilterEngine.FilterEngineLogger
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class SensorEngineFilterManager(
    context: Context,
    private val filterEngineFactory: FilterEngineProvider2,
    private val filterEngineLogger: FilterEngineLogger,
    private val serverTimeTracker: LongValueHolder,
) : StateChangeListener, FilterEngineInterface2, FilterEngineHolder {

    /**
     * Starting as a no-op means calls made before any connection never reach the engine; the
     * delegate is replaced under the lock but read without it by the forwarding methods.
     */
    private var delegate: FilterEngineInterface2 = NoOpEngineHandler()
    /**
     * A fair lock hands access to waiting threads roughly in arrival order, so quick connect and
     * disconnect changes apply in the order they were requested.
     */
    private val lock = ReentrantLock(true)

    /**
     * getDir creates the directory if needed, and the engine receives both paths with a trailing
     * slash appended.
     */
    private val filterDir: File = context.getDir("fil", Context.MODE_PRIVATE)
    private val configDir: File = context.getDir("etc", Context.MODE_PRIVATE)
    private val sessionEnabled = true
    /**
     * SYNCHRONIZED runs the factory and initialize at most once even when threads race; if
     * initialization throws, the lazy stays unset and the next access retries.
     */
    private val engineLazy: Lazy<FilterEngineIF> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val engine = filterEngineFactory.getFilterEngine()
        engine.setLogger(filterEngineLogger)
        engine.setLogLevel(4)
        engine.initialize(
            filterDir.absolutePath + "/",
            configDir.absolutePath + "/",
            900,
            sessionEnabled,
        )
        engine
    }

    override fun getFilterEngine(): FilterEngineIF = engineLazy.value

    override fun onStateChanged(
        isConnected: Boolean,
        params: FilterEngineConfigParams,
    ) {
        lock.withLock {
            if (isConnected) {
                try {
                    // Each connect builds a fresh wrapper around the same engine instance, and the
                    // engine is not initialized again.
                    delegate = ClockDelegate(FilterEngineWrapper(getFilterEngine()))
                    // This replays a timestamp that pushServerTimestamp stored in the tracker
                    // while the no-op delegate was active.
                    serverTimeTracker.getValue()?.let { delegate.pushServerTimestamp(it) }
                    // Accelerometer and gyroscope are always requested, and a null JSON config is
                    // passed as an empty string.
                    delegate.configureOneCmt(
                        true,
                        true,
                        params.filterEngineConfig.magnetometerEnabled,
                        params.filterEngineConfig.pressureEnabled,
                        params.filterEngineConfig.reservedFlag,
                        params.filterEngineConfig.skipDc1Data,
                        params.filterEngineConfig.jsonConfig ?: "",
                        params.filterEngineConfig.defaultSampleRate,
                        params.enableSensorCollection,
                    )
                } catch (e: Exception) {
                    // The failure is only logged, and the delegate may already be the new
                    // ClockDelegate even though configuration did not finish.
                    LogDispatcher.logWarning(
                        SensorEngineFilterManager::class.java.simpleName,
                        "Filter Engine initialize failed",
                        emptyMap(),
                        e,
                    )
                }
            } else {
                // The wrapper is discarded, but the lazily created engine is kept for the next
                // connect.
                delegate = NoOpEngineHandler()
            }
        }
    }

    override fun setListeners(
        target: DuplicateListener?,
        forwarder: FilterEngineListenerAdapter?,
    ) {
        delegate.setListeners(target, forwarder)
    }

    override fun setRate(rate: Int) {
        delegate.setRate(rate)
    }

    override val isAvailable: Boolean
        get() = delegate.isAvailable

    override suspend fun pushJSON(
        entryName: String,
        data: String,
    ) {
        delegate.pushJSON(entryName, data)
    }

    override suspend fun pushJSONListEntry(
        entryName: String,
        sensitiveType: String,
    ) {
        delegate.pushJSONListEntry(entryName, sensitiveType)
    }

    override fun configureOneCmt(
        collectAccel: Boolean,
        collectGyro: Boolean,
        collectMagnetic: Boolean,
        collectBarometer: Boolean,
        collectLocation: Boolean,
        collectWifi: Boolean,
        label: String,
        rate: Int,
        enableSensorCollection: Boolean,
    ) {
        delegate.configureOneCmt(
            collectAccel,
            collectGyro,
            collectMagnetic,
            collectBarometer,
            collectLocation,
            collectWifi,
            label,
            rate,
            enableSensorCollection,
        )
    }

    override suspend fun pushEvent(
        sampleCount: Int,
        sensorBitmask: Long,
        sensorData: FloatArray,
    ) {
        delegate.pushEvent(sampleCount, sensorBitmask, sensorData)
    }

    override suspend fun pushRawTagStatus(data: ByteArray?): Int {
        return delegate.pushRawTagStatus(data)
    }

    override suspend fun pushLocationAsJSON(
        flagName: String,
        enabled: Boolean,
    ) {
        delegate.pushLocationAsJSON(flagName, enabled)
    }

    override suspend fun updateTicksHistory(index: Int): String {
        return delegate.updateTicksHistory(index)
    }

    override suspend fun retrieveTicksHistory(
        startIndex: Int,
        endIndex: Int,
    ): String {
        return delegate.retrieveTicksHistory(startIndex, endIndex)
    }

    override fun pushServerTimestamp(time: Long) {
        // The value is stored first so it survives a disconnect and is replayed on connect; if the
        // tracker reports null back, nothing is pushed.
        serverTimeTracker.setValue(time)
        serverTimeTracker.getValue()?.let { delegate.pushServerTimestamp(it) }
    }

    override fun flagTagSeriesBreak() {
        delegate.flagTagSeriesBreak()
    }

    override fun allowClockJumps(allowed: Boolean) {
        delegate.allowClockJumps(allowed)
    }

    override fun getClockInMicros(): Long {
        return delegate.getClockInMicros()
    }

    override suspend fun closeFile(): String {
        return delegate.closeFile()
    }

    override fun tagDisconnected() {
        delegate.tagDisconnected()
    }

    override fun servtimeReady(): Boolean {
        return delegate.servtimeReady()
    }

    override fun servtimeMicros(): Long {
        return delegate.servtimeMicros()
    }

    override suspend fun pushRawTagPacket(
        data: ByteArray?,
        filename: String?,
    ) {
        delegate.pushRawTagPacket(data, filename)
    }
}
