package com.talvario.sdk.internal.engine

import sensorengine.EngineEventSink
import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener

/**
 * This is the class which allows the calling application to listen for certain FilterEngine events through the
 * [DuplicateListener] and [EngineEventListener]. The listener methods are triggered by the
 * [sensorengine.FilterEngineManager] through the [EngineEventSink] interface.
 */
internal class FilterEngineListenerImpl(
  private val duplicateListener: DuplicateListener,
  private val eventListener: EngineEventListener
) : EngineEventSink {

  /**
   * The Boolean answer from the duplicate listener is passed straight back to the engine.
   */
  override fun onDuplicateEngine(): Boolean = duplicateListener.onDuplicateEngineDetected()
  /**
   * Tag impacts, engine events and phone impacts all go to the single event listener with their
   * arguments unchanged.
   */
  override fun onTagImpact(tagEvent: String) = eventListener.onTagImpactEvent(tagEvent)
  override fun onEngineEvent(eventCode: Int, eventArg: Int) = eventListener.onEngineEvent(eventCode, eventArg)
  override fun onPhoneImpact(phoneEvent: String) = eventListener.onPhoneImpactEvent(phoneEvent)
}
