package sensorengine

/**
 * Receives the FilterEngine's events on behalf of the host app.
 */
interface EngineEventSink {
    fun onDuplicateEngine(): Boolean

    fun onTagImpact(tagEvent: String): Int

    fun onEngineEvent(eventCode: Int, eventArg: Int): Int

    fun onPhoneImpact(phoneEvent: String): Int
}
