package textinput

import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.inputmethod.InputMethodManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.e1_2
import com.google.android.exoplayer2.drm.b_2
import com.google.firebase.messaging.q_2
import concurrent.ScheduledTask
import db.Event
import db.EventHandler
import playerutil.PlayerLog
import tasks.CompletionSource
import videosurface.SensorProvider

/**
 * Runs one of several small tasks, selected by [kind], on [target] and [arg].
 */
class TaskRunner(val target: Any?, val kind: Int, val arg: Any?) : Runnable {

    /**
     * Casts of target and arg are unchecked; pairing them with the wrong kind throws
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                (target as InputMethodManager).showSoftInput(null, 0)
            }
            1 -> {
                (target as JobInfoSchedulerService).jobFinished(arg as JobParameters, false)
            }
            2 -> {
                val message = arg as e1_2
                try {
                    synchronized(message) {
                    }
                    try {
                        // The finally block calls b(true) whether or not delivery throws.
                        message.a.o(message.d, message.e)
                    } finally {
                        message.b(true)
                    }
                } catch (e: ExoPlaybackException) {
                    PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // Wrapped unchecked so the failure escapes run() to whichever thread runs this
                    // task.
                    throw RuntimeException(e)
                }
            }
            3 -> {
                val pending = target as b_2.a_2
                (arg as b_2).d0(pending.a, pending.b)
            }
            4 -> {
                val sensorProvider = target as SensorProvider
                val oldTexture = sensorProvider.surfaceTexture
                val oldSurface = sensorProvider.surface
                val newTexture = arg as SurfaceTexture
                val newSurface = Surface(newTexture)
                sensorProvider.surfaceTexture = newTexture
                sensorProvider.surface = newSurface
                for (listener in sensorProvider.surfaceListeners) {
                    listener.onSurfaceCreated(newSurface)
                }
                // The old pair is released only after listeners receive the new surface, so no
                // listener is handed a released one.
                oldTexture?.release()
                oldSurface?.release()
            }
            5 -> {
                // Only the entry key is used; the value is ignored.
                val entry = target as Map.Entry<*, *>
                val event = arg as Event
                (entry.key as EventHandler).handle(event)
            }
            6 -> {
                val runnable = target as Runnable
                val callback = arg as ScheduledTask.TaskCallback
                try {
                    runnable.run()
                } catch (e: Exception) {
                    (callback as ScheduledTask.FutureCompleter).setException(e)
                    // The failure is recorded on the callback and also rethrown to the caller of
                    // run().
                    throw e
                }
            }
            else -> {
                // Reached by every kind other than 0 to 6; an exception from a() goes to
                // completion instead of propagating.
                val download = target as q_2
                val completion = arg as CompletionSource
                try {
                    completion.setResult(download.a())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
        }
    }
}
