/*
 * Treats each stop() call as one failed start. The previous value of the counter decides between
 * retrying and giving up, and start() resets the counter to zero.
 */
package app.sensor

import javax.inject.Provider as Supplier
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts foreground-service start failures; after three logged retries it only warns, until
 * start clears the counter.
 */
class ForegroundServiceStarter(
    private val managerProvider: Supplier<RecordingControl>,
) : Lifecycle2 {

    private val retryCount = AtomicInteger()

    override fun start() {
        retryCount.set(0)
    }

    override fun stop() {
        val attemptCount = retryCount.getAndIncrement()
        // Values 0, 1 and 2 take the retry path, so with no start() in between, the fourth and
        // later failures only warn.
        if (attemptCount < 3) {
            // The provider is queried only on retry calls.
            val manager = managerProvider.get()
            LogDispatcher.instance.logDebug(
                ForegroundServiceStarter::class.java.simpleName,
                "Failed to start foreground service, will retry.",
                mapOf("attempts" to attemptCount.toString()),
                null)
            manager.setEnabled(false)
        } else {
            LogDispatcher.instance.logWarning(
                ForegroundServiceStarter::class.java.simpleName,
                "Failed to start foreground service at final attempt.",
                mapOf("attempts" to attemptCount.toString()),
                null)
        }
    }
}
