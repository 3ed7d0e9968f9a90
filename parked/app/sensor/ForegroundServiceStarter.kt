package app.sensor

import javax.inject.Provider as Supplier
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts foreground-service start failures; after three logged retries it only warns, until
 * resetAttempts clears the counter.
 */
class ForegroundServiceStarter(
    private val managerProvider: Supplier<RecordingControl>,
) : Lifecycle2 {

    private val retryCount = AtomicInteger()

    override fun resetAttempts() {
        retryCount.set(0)
    }

    override fun retryStart() {
        // getAndIncrement returns the old value, so attempts 0, 1 and 2 retry and the fourth call
        // (value 3) is the final one.
        val attemptCount = retryCount.getAndIncrement()
        if (attemptCount < 3) {
            val manager = managerProvider.get()
            LogDispatcher.instance.logDebug<Any>(
                ForegroundServiceStarter::class.java.simpleName,
                "Failed to start foreground service, will retry.",
                mapOf("attempts" to attemptCount.toString()),
                null)
            // Disabling the recording manager is the retry step; it runs only on the first three
            // failures.
            manager.setEnabled(false)
        } else {
            LogDispatcher.instance.logWarning<Any>(
                ForegroundServiceStarter::class.java.simpleName,
                "Failed to start foreground service at final attempt.",
                mapOf("attempts" to attemptCount.toString()),
                null)
        }
    }
}
