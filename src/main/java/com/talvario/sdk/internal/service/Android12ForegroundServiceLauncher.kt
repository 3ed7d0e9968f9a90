/*
 * Decides whether a foreground service start can run now or must wait, queues intents that must
 * wait, and retries starts that fail. Start and unblock calls only post tasks to one executor. On
 * that executor, startOrDeferForegroundService either queues the intent with a timestamp and asks
 * the unblocker for wake-up requests, or starts recent queued intents, then the new one, then
 * cancels those requests. A failed start either rethrows in fail-fast mode or emits retrySignal.
 * runRetriesIn debounces that signal into a new start attempt, and the retry counter limits how
 * many attempts run until a success resets it.
 */
package com.talvario.sdk.internal.service

import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import com.talvario.sdk.CLog
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.internal.util.TimeProvider
import com.talvario.sdk.types.AppImportance
import com.talvario.sdk.util.BatteryOptimizationUtils
import com.talvario.sdk.util.Dispatchers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class Android12ForegroundServiceLauncher(
    private val context: Context,
    private val executorService: ExecutorService,
    private val foregroundServiceUnblocker: ForegroundServiceUnblocker,
    private val serviceStarter: ServiceStarter,
    private val internalConfigExtensions: InternalConfigExtensions,
    private val serviceIntentFactory: ServiceIntentFactory,
    private val dispatchers: Dispatchers,
    private val timeProvider: TimeProvider,
) : ForegroundServiceLauncher {
    /**
     * Pairs a deferred intent with the elapsedRealTime at which it was queued, so
     * startBlockedIntents can drop intents that are too old; equality and hash use both fields.
     */
    internal class BlockedIntent(val timestamp: Long, val intent: Intent) {
        override fun toString(): String {
            return "BlockedIntent(ts=$timestamp, intent=$intent)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlockedIntent) return false

            if (timestamp != other.timestamp) return false
            if (intent != other.intent) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timestamp.hashCode()
            result = 31 * result + intent.hashCode()
            return result
        }
    }

    // elapsedRealTime of the last event, like receipt of geofence and UaT events
    private var lastUnblockingEvent: UnblockingEvent? = null

    /**
     * Plain list, read and changed by startOrDeferForegroundService and startBlockedIntents, which
     * the "must be run on executor" notes keep on that executor's thread.
     */
    private val blockedIntents = ArrayList<BlockedIntent>()
    /**
     * Counts retries since the last successful start; it is incremented from the retry collector
     * and reset from onStartForegroundSuccess, which may run on other threads.
     */
    private val retryCount = AtomicInteger(0)

    /**
     * The one extra buffer slot lets non-suspending tryEmit hand a signal to a busy collector;
     * while the slot is full further signals are dropped, and with no collector the signal is
     * lost.
     */
    internal val retrySignal: MutableSharedFlow<Unit> =
        MutableSharedFlow(
            extraBufferCapacity = 1,
        )

    /**
     * Gives the launcher its own single-thread executor, so queued start and unblock tasks run one
     * at a time in posting order.
     */
    constructor(
        context: Context,
        foregroundServiceUnblocker: ForegroundServiceUnblocker,
        serviceStarter: ServiceStarter,
        internalConfigExtensions: InternalConfigExtensions,
        serviceIntentFactory: ServiceIntentFactory,
        dispatchers: Dispatchers,
        timeProvider: TimeProvider,
    ) : this(
        context,
        Executors.newSingleThreadExecutor(), foregroundServiceUnblocker, serviceStarter, internalConfigExtensions, serviceIntentFactory, dispatchers, timeProvider
    )

    /**
     * Without fail-fast, clearing the last unblocking event makes wasRecentlyUnblocked return
     * false, so the retried start is deferred again unless the app is foreground, has a foreground
     * service, or is exempt from battery optimizations.
     */
    override fun onStartForegroundError(exception: Exception) {
        if (internalConfigExtensions.isFailFastEnabled) {
            CLog.e(TAG, "Fail fast enabled, fail now")
            throw exception
        } else {
            //  Signal a retry of the foreground start.
            lastUnblockingEvent = null
            retrySignal.tryEmit(Unit)
        }
    }

    override fun onStartForegroundSuccess() {
        CLog.v(TAG, "Start foreground success")
        retryCount.set(0)
    }

    /**
     * Runs until the scope is cancelled; debounce folds signals less than one second apart into a
     * single retry, run one second after the last one.
     */
    override fun runRetriesIn(scope: CoroutineScope) {
        scope.launch {
            withContext(dispatchers.default) {
                retrySignal
                    .debounce(RETRY_DELAY)
                    .collect {
                        retryStartForeground()
                    }
            }
        }
    }

    /**
     * Returns at once; the decision and the start itself happen on the executor.
     */
    override fun startForegroundService(intent: Intent) {
        CLog.i(TAG, "startForegroundService")
        executorService.execute {
            startOrDeferForegroundService(intent)
        }
    }

    /**
     * Records an unblocking event and starts any foreground service intents
     * that were blocked before.
     */
    override fun unblockStartForegroundService(from: String) {
        val elapsedRealTime = timeProvider.elapsedRealTime()
        CLog.i(TAG, "Unblock foreground service start with reason: $from on elapsedRealTime = $elapsedRealTime")
        // Recorded before the task is posted, so starts requested within the next eight seconds
        // also pass the blocking check in startOrDeferForegroundService.
        lastUnblockingEvent = UnblockingEvent(from, elapsedRealTime)
        executorService.execute { resumeBlockedIntents() }
    }

    // must be run on executor
    internal fun startOrDeferForegroundService(intent: Intent) {
        val appImportance = BatteryOptimizationUtils.getAppImportance()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // All four conditions must hold to defer: for example, a background app under battery
        // optimization whose last unblocking event was 10 seconds ago (10,000 ms is not below
        // 8,000 ms) has its intent queued.
        if (appImportance != AppImportance.FOREGROUND &&
            appImportance != AppImportance.FOREGROUND_SERVICE &&
            !powerManager.isIgnoringBatteryOptimizations(context.packageName) &&
            !wasRecentlyUnblocked()
        ) {
            CLog.w(TAG, "Skipping service start: startForegroundService is not allowed: ${intent.action}")
            blockedIntents.add(
                BlockedIntent(
                    timeProvider.elapsedRealTime(),
                    intent
                )
            )
            // The unblocker applies its own five-minute cooldown, so repeated deferrals do not
            // create new requests each time.
            foregroundServiceUnblocker.createUnblockRequests()
        } else {
            try {
                // Earlier deferred intents are started before the new one, keeping their order.
                startBlockedIntents()
                CLog.i(TAG, "Start foreground service with: $intent")
                serviceStarter.start(intent)
                // Reached only if no start above threw, so wake-up requests are dropped once
                // starting is allowed.
                foregroundServiceUnblocker.cancelUnblockRequests()
            } catch (e: ForegroundServiceStartNotAllowedException) {
                CLog.e(TAG, "Failed to start foreground service with: $intent", e)
                onStartForegroundError(e)
            }
        }
    }

    private fun retryStartForeground() {
        val tryNumber = retryCount.incrementAndGet()
        // With MAX_RETRIES 3, the first and second retries start a fresh intent and the third
        // gives up; retries stay stopped until a success resets the count.
        if (tryNumber < MAX_RETRIES) {
            CLog.i(TAG, "Retrying to start foreground")
            startForegroundService(serviceIntentFactory.createIntent())
        } else {
            CLog.e(TAG, "Too many failures, gave up retrying to start foreground")
        }
    }

    private fun startBlockedIntents() {
        val now = timeProvider.elapsedRealTime()
        for (blocked in blockedIntents) {
            // Example: an intent queued at 1,000 ms and checked at 301,000 ms is 300,000 ms old,
            // equal to the five-minute limit, so it is skipped.
            if (now - blocked.timestamp >= MAX_BLOCKED_INTENT_AGE) {
                CLog.w(TAG, "Skipped attempt to start foreground service with blocked intent older than ${MAX_BLOCKED_INTENT_AGE}ms: ${blocked.intent}")
            } else {
                try {
                    CLog.i(TAG, "Start foreground service with blocked intent: ${blocked.intent}")
                    serviceStarter.start(blocked.intent)
                } catch (e: ForegroundServiceStartNotAllowedException) {
                    CLog.e(TAG, "Failed to start foreground service with blocked intent: ${blocked.intent}", e)
                    onStartForegroundError(e)
                }
            }
        }
        // Every entry is removed, started or skipped; a failed one is not requeued and relies on
        // the retry signal instead.
        blockedIntents.clear()
    }

    // must be run on executor
    private fun resumeBlockedIntents() {
        startBlockedIntents()
        foregroundServiceUnblocker.cancelUnblockRequests()
    }

    // must be run on executor
    private fun wasRecentlyUnblocked(): Boolean {
        lastUnblockingEvent?.let { lastEvent ->
            val timeSince = timeProvider.elapsedRealTime() - lastEvent.elapsedRealTime
            CLog.i(TAG, "Last unblocking event ${lastEvent.name} was seen ${timeSince} milliseconds ago")
            // Returns from the function inside let; only a missing event reaches the false below.
            return timeSince < TRIGGER_EVENT_CREDENCE_THRESHOLD_MS
        } ?: run {
            CLog.i(TAG, "No unblocking events have been seen")
        }

        return false
    }

    companion object {
        const val TAG = "Android12FGSLauncher"
        private val RETRY_DELAY = 1.seconds
        private val MAX_BLOCKED_INTENT_AGE = TimeUnit.MINUTES.toMillis(5)
        private const val MAX_RETRIES = 3
        const val SECONDS_SINCE_UNBLOCKING_EVENT = 8L
        /**
         * Eight seconds, that is 8,000 ms, measured on the same elapsedRealTime clock as the
         * recorded events.
         */
        private val TRIGGER_EVENT_CREDENCE_THRESHOLD_MS = TimeUnit.SECONDS.toMillis(SECONDS_SINCE_UNBLOCKING_EVENT)
    }
}
