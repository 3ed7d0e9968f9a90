package app.sensor

/**
 * Whether the phone is on Wi-Fi, which the report upload names in its Network-Type header.
 */
interface FilterEngineProcessor {
    fun isConnected(): Boolean
}
