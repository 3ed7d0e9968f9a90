package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.AllTickFilesUploader
import app.sensor.JobPrioritizer
import app.sensor.SuspendCallbacks
import app.sensor.TickFilePurger
import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal class TickFileUploadFacadeImpl(private val allTickFilesUploader : AllTickFilesUploader,
                                        private val tickFilePurger : TickFilePurger,
                                        private val prioritizer: JobPrioritizer) : SuspendCallbacks{
    override fun uploadWithPriority(continuation: PriorityUploadContinuation): Any? {
        // Runs the action through the prioritizer on the given continuation and passes on a suspension
        val result = prioritizer.runWithPriority(DeleteAllFilesAction(this, null), continuation)
        // A suspended result must be returned as is so the caller's continuation resumes later;
        // any other result completes with Unit.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    override suspend fun purgeOldFiles() {
        // Purging runs through the prioritizer so it is ordered with the other prioritized jobs.
        prioritizer.runPrioritized {
            tickFilePurger.purgeTickFiles(TickFilePurgeScope.HOUSEKEEPING)
        }
    }

    override suspend fun uploadNow() {
        // The full upload also goes through the prioritizer rather than running directly.
        prioritizer.runPrioritized {
            allTickFilesUploader.execute()
        }
    }
}
