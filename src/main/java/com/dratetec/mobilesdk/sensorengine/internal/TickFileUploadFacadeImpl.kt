/*
 * Ties lifecycle callbacks to tick file work, all of it run through the job prioritizer. Start
 * runs an upload of all tick files and stop runs a housekeeping purge, both as low-priority jobs.
 * Logout passes a DeleteAllFilesAction built on this facade to the high-priority path. No callback
 * touches the uploader or purger outside the prioritizer.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SuspendAction4
import app.sensor.JobPrioritizer
import app.sensor.SuspendCallbacks
import app.sensor.TickFilePurger
import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope

internal class TickFileUploadFacadeImpl(private val allTickFilesUploader : SuspendAction4,
                                        internal val tickFilePurger : TickFilePurger,
                                        private val prioritizer: JobPrioritizer) : SuspendCallbacks{
    override suspend fun onLogout() {
        // Runs the action through the prioritizer as its high-priority job
        prioritizer.runHighPriorityJob(DeleteAllFilesAction(this)::invoke)
    }

    override suspend fun onStop() {
        prioritizer.runLowPriorityJob {
            tickFilePurger.purgeTickFiles(TickFilePurgeScope.HOUSEKEEPING)
        }
    }

    override suspend fun onStart() {
        prioritizer.runLowPriorityJob {
            allTickFilesUploader.execute()
        }
    }
}
