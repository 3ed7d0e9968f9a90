package sensorengine

/**
 * Turns a failure of the host's HTTP stack into an HTTP code and message.
 */
interface NetworkErrorExtractor {
    fun extractError(t: Throwable): NetworkError
}
