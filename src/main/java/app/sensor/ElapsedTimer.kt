package app.sensor

/**
 * Value holder whose reading advances with elapsed time from the provider, so it needs no ticking
 * of its own.
 */
class ElapsedTimer(
    private val timeProvider: TimeProvider2,
): LongValueHolder {

    private var interval: Pair<Long, Long>? = null

    override fun setValue(value: Long) {
        interval = value to timeProvider.elapsedMillis
    }

    // The stored value moves forward by the time elapsed since it was set.
    override fun getValue(): Long? {
        // Returns null until setValue has been called once.
        return interval?.let { (baseTime, lastTime) ->
            val delta = timeProvider.elapsedMillis - lastTime
            baseTime + delta
        }
    }
}
