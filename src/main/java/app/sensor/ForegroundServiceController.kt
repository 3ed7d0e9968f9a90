/*
 * Chooses between driving the wrapped recording control and arming the activity transition and
 * geofence signals. setEnabled works out whether a foreground start is allowed right now and takes
 * one of the two paths. stop halts the wrapped control and then both signals.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ProcessImportance

class ForegroundServiceController(
    private val buildMaster: BuildMaster,
    private val foregroundChecker: ProcessImportanceProvider,
    private val powerChecker: Countable,
    private val instantActivityTransition: ControlSignals,
    private val instantGeofence: StartStopListener,
    private val unsafeServiceManager: RecordingControl,
) : RecordingControl {

    override fun stop() {

        LogDispatcher.instance.logVerbose(
            ForegroundServiceController::class.java.simpleName,
            "Safe cancel pending foreground start",
            emptyMap(),
            null,
        )

        unsafeServiceManager.stop()
        instantActivityTransition.stop()
        instantGeofence.stop()
    }

    override fun start() {
        LogDispatcher.instance.logVerbose(
            ForegroundServiceController::class.java.simpleName,
            "Safe stop foreground",
            emptyMap(),
            null,
        )

        unsafeServiceManager.start()
        stop()
    }

    override fun setEnabled(immediate: Boolean) {

        // Without the platform restriction, starting is always allowed. With it, the process must
        // be in the foreground or running a foreground service, or the count must be exactly 1.
        // Example: restricted, background importance and count 2 give false.
        val isSafeToStartForeground = if (buildMaster.isForegroundStartRestricted()) {
            val processImportance = foregroundChecker.processImportance
            val importanceFallsWithinStates = processImportance in listOf(
                ProcessImportance.FOREGROUND,
                ProcessImportance.FOREGROUND_SERVICE,
            )
            importanceFallsWithinStates ||
                (powerChecker.count() == 1)
        } else {
            true
        }

        LogDispatcher.instance.logVerbose(
            ForegroundServiceController::class.java.simpleName,
            "Safe start foreground",
            mapOf(
                "immediate" to immediate.toString(),
                "safeToStart" to isSafeToStartForeground.toString(),
            ),
            null,
        )

        // Either flag alone picks the wrapped control path and leaves the signals untouched; only
        // when both flags are false are the two signals started.
        if (isSafeToStartForeground or immediate) {
            unsafeServiceManager.setEnabled(false)
        } else {
            instantActivityTransition.start()
            instantGeofence.start()
        }
    }
}
