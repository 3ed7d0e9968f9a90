/*
 * Maps FilterEngineInterface calls onto a sensor-engine FilterEngineManager and registers itself
 * as Fe.engine when constructed. Most calls forward directly. The push, file and ticks-history
 * calls run inside runBlocking, so the calling thread waits for each to finish. The last accepted
 * config is cached, so reconfigure is sent only when the factory produces a different one. When
 * the dataCollectionOneCmt flag is on, setRate goes to a ManualStateManager instead of the engine.
 */
package com.talvario.sdk.internal.engine

import sensorengine.FilterConfig
import sensorengine.FilterEngineManager
import sensorengine.ManualStateManager
import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener
import com.talvario.sdk.CLog
import com.talvario.sdk.Fe
import com.talvario.sdk.FeConfigFactory
import com.talvario.sdk.internal.featureflags.FeatureFlags
import com.talvario.sdk.internal.types.FilterEngineException
import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState
import kotlinx.coroutines.runBlocking

internal class FilterEngineOneCmt(
  private val sensorEngineFilterEngineManager: FilterEngineManager,
  private val feConfigFactory: FeConfigFactory,
  private val featureFlags: FeatureFlags,
  private val manualStateManager: ManualStateManager
) : FilterEngineInterface {

  /**
   * Holds the config the manager last accepted and stays null until a reconfigure succeeds.
   */
  private var currentConfig: FilterConfig? = null

  init {
    // Assigned during construction, so the most recently constructed instance replaces any earlier
    // one in Fe.engine.
    Fe.engine = this
  }

  override fun reconfigureFilterEngineIfNecessary(enabled: Boolean) {
    val newConfig = feConfigFactory.create(enabled)
    // Compared by equals, so a newly built config with equal contents does not trigger a
    // reconfigure.
    if (newConfig != currentConfig) {
      try {
        sensorEngineFilterEngineManager.reconfigure(newConfig)
        CLog.i(TAG, "FilterEngine config has changed so FilterEngine reconfigured. Old config: [$currentConfig] New config: [$newConfig]")
        // Set only after reconfigure returns, so after a failure the old value is kept and the
        // next call retries the same change.
        currentConfig = newConfig
      } catch (e: Exception) {
        CLog.e(TAG, "FilterEngine config failed so current configuration kept. Exception: ${e.message}")
        // The failure is logged and then rethrown, wrapped as a FilterEngineException.
        throw FilterEngineException(e)
      }
    } else {
      CLog.i(TAG, "FilterEngine config has not changed so current configuration kept")
    }
  }

  override fun servtimeMicros(): Long = sensorEngineFilterEngineManager.servtimeMicros()

  override fun servtimeReady(): Boolean = sensorEngineFilterEngineManager.servtimeReady()

  override fun setListeners(listener: DuplicateListener?, eventListener: EngineEventListener?) {
    var filterEngineListener: FilterEngineListenerImpl? = null
    // A sink is built only when both listeners are non-null; if either is null, null is passed to
    // setEngineListeners.
    if (listener != null && eventListener != null) {
      filterEngineListener = FilterEngineListenerImpl(listener, eventListener)
    }
    sensorEngineFilterEngineManager.setEngineListeners(filterEngineListener)
  }

  override fun setRate(rate: Int) {
    // With the flag on, the rate becomes a driving state: 0 gives NOT_DRIVING, and any other
    // value, e.g. 5 or -1, gives DRIVING. With the flag off, the rate goes to the manager
    // unchanged.
    if (featureFlags.dataCollectionOneCmt) manualStateManager.setDrivingState(if (rate == 0) DrivingState.NOT_DRIVING else DrivingState.DRIVING) else sensorEngineFilterEngineManager.setRate(rate)
  }

  /**
   * runBlocking holds the calling thread until the manager's call completes, and throws
   * InterruptedException if that thread is interrupted while waiting.
   */
  @Throws(InterruptedException::class)
  override fun pushLocationAsJSON(location: String, isGPS: Boolean) = runBlocking {
    sensorEngineFilterEngineManager.pushLocationAsJSON(location, isGPS)
  }

  @Throws(InterruptedException::class)
  override fun pushJSON(name: String, entity: String) = runBlocking {
    sensorEngineFilterEngineManager.pushJSON(name, entity)
  }

  @Throws(InterruptedException::class)
  override fun pushJSONListEntry(name: String, entry: String) = runBlocking {
    sensorEngineFilterEngineManager.pushJSONListEntry(name, entry)
  }

  /**
   * Queried from the manager on every read, never cached here.
   */
  override val clockInMicros: Long
    get() = sensorEngineFilterEngineManager.clockInMicros()

  @Throws(InterruptedException::class)
  override fun closeFile(): String = runBlocking { sensorEngineFilterEngineManager.closeFile() }

  @Throws(InterruptedException::class)
  override fun retrieveTicksHistory(whichRingbuffer: Int, backSeconds: Int): String = runBlocking { sensorEngineFilterEngineManager.retrieveTicksHistory(whichRingbuffer, backSeconds) }
  @Throws(InterruptedException::class)
  override fun updateTicksHistory(whichRingBuffer: Int): String = runBlocking { sensorEngineFilterEngineManager.updateTicksHistory(whichRingBuffer) }
  @Throws(InterruptedException::class)
  override fun pushRawTagStatus(blob: ByteArray?): Int = runBlocking { sensorEngineFilterEngineManager.pushRawTagStatus(blob) }
  @Throws(InterruptedException::class)
  override fun pushRawTagPacket(packet: ByteArray?, mac: String?) = runBlocking { sensorEngineFilterEngineManager.pushRawTagPacket(packet, mac) }

  override fun tagDisconnected() = sensorEngineFilterEngineManager.tagDisconnected()

  override fun pushServerTimestamp(timestamp: Long) = sensorEngineFilterEngineManager.pushServerTimestamp(timestamp)

  override fun flagTagSeriesBreak() = sensorEngineFilterEngineManager.flagTagSeriesBreak()

  override fun allowClockJumps(allow: Boolean) = sensorEngineFilterEngineManager.allowClockJumps(allow)

  private companion object {
    const val TAG = "FilterEngineOneCmt"
  }
}
