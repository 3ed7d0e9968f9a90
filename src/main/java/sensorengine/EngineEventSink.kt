package sensorengine

/**
 * Receives the FilterEngine's events on behalf of the host app.
 */
interface EngineEventSink {
    fun onDuplicateEngine(): Boolean

    fun onTagImpact(tagEvent: String)

    fun onEngineEvent(eventCode: Int, eventArg: Int)

    fun onPhoneImpact(phoneEvent: String)
}
