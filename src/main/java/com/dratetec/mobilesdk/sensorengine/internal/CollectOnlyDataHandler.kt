package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import app.sensor.CollectorLifecycle
import app.sensor.DispatcherProvider2
import app.sensor.FileBatchProcessor
import app.sensor.TableSets
import app.sensor.StateSource
import app.sensor.SuspendAction2
import app.sensor.SuspendTaskRunner
import app.sensor.TickFileRotator
import app.sensor.TimeProvider2
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class CollectOnlyDataHandler(
    private val recordingStateManager: StateSource,
    databaseProvider: Supplier<SensorEngineDatabase>,
    internal val timeProvider: TimeProvider2,
    internal val dispatcherProvider: DispatcherProvider2,
    internal val uploaderScheduler: SuspendTaskRunner,
    internal  val tickUploadScheduler: CollectorLifecycle,
    internal val tickFileManager: FileBatchProcessor,
    internal val tickFileRotator: TickFileRotator,
) : SuspendAction2 {

    internal val database by lazy { databaseProvider.get() }

    private var recordingMode = recordingStateManager.sensorState
    /**
     * Sized to 17 so that copying tableSetB in at index 15 fills the last two slots; any column
     * beyond those two would not fit.
     */
    internal val columns = TableSets.tableSetA.copyOf(17)

    init {
        // This has to run before any mode change, because the inserters and the exit handler get
        // this same array.
        TableSets.tableSetB.copyInto(columns, 15)
    }

    override suspend fun run() = withContext(dispatcherProvider.mainDispatcher) {
        recordingStateManager.stateFlow.collect(::onModeChanged)
    }

    /**
     * Stops ongoing processes, starts new ones and resets data as necessary.
     */
    private suspend fun onModeChanged(uploadMode: RecordingMode) {

        // The checks compare against the mode from the previous emission, so leaving COLLECT_ONLY
        // runs the exit handler, while any other previous mode runs the per-ordinal branch
        // instead.
        if (recordingMode != RecordingMode.COLLECT_ONLY) {
            // Branches on the declaration order of RecordingMode.
            when (uploadMode.ordinal) {
                1 -> rotateAndUpload()
                0, 2 -> {
                    withContext(dispatcherProvider.unconfinedDispatcher) {
                        // Elapsed time is the current time minus the start of the last stored
                        // period, in whole seconds. For example, 90,500 ms becomes 90 s, since
                        // toSeconds truncates.
                        val duration = TimeUnit.MILLISECONDS.toSeconds(
                            (timeProvider.epochMillis - TimeUnit.SECONDS.toMillis(
                                database.trackingDao().getLatestPeriod()?.startTime ?: 0L
                            )))

                        // A period is only inserted once it reaches PERIOD_DURATION_MIN, so
                        // shorter gaps add no row.
                        if (duration >= PERIOD_DURATION_MIN) {
                            CollectOnlyPeriodInserter(this@CollectOnlyDataHandler)(this)
                        }
                    }
                }
            }
        } else if (uploadMode != RecordingMode.COLLECT_ONLY) {
            withContext(dispatcherProvider.unconfinedDispatcher) {
                CollectOnlyStateExitHandler(this@CollectOnlyDataHandler, uploadMode).run()
            }
        }

        // For ON, the schedulers start and the file rotates before the mode is stored, so the next
        // emission already sees ON.
        recordingMode = when (uploadMode) {
            RecordingMode.ON -> {
                uploaderScheduler.start()
                tickUploadScheduler.start()
                tickFileRotator.rotate()
                RecordingMode.ON
            }
            else -> uploadMode
        }
    }

    private suspend fun rotateAndUpload() {
        tickFileRotator.rotate()
        withContext(dispatcherProvider.unconfinedDispatcher) {
            CollectOnlyPeriodInserter(this@CollectOnlyDataHandler)(this)
        }
        // Tick uploads stop only after the rotated file and the inserted period are in place.
        tickUploadScheduler.stop()
    }

    private companion object {
        /** Shortest gap, in seconds, that starts a new collect-only period. */
        const val PERIOD_DURATION_MIN = 60L
    }
}
