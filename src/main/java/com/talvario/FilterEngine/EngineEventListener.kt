package com.talvario.FilterEngine

/** Receives the filter engine's events: impacts seen by a tag or the phone, and coded events. */
interface EngineEventListener {
    fun onTagImpactEvent(tagEvent: String): Int

    fun onEngineEvent(eventCode: Int, eventArg: Int): Int

    fun onPhoneImpactEvent(phoneEvent: String): Int
}
