/*
 * Runnable that picks one action by kind and casts target and arg to the types that action needs.
 * The actions are showing the soft keyboard, finishing a scheduled job, and delivering an
 * ExoPlayer PlayerMessage to its target. Others report loaded DRM keys to a listener, pass a
 * Firebase event to a handler, or run a wrapped Runnable. The last runs a blocking image download
 * into a TaskCompletionSource. A target or arg of the wrong type throws ClassCastException.
 */
package textinput

import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import com.google.firebase.messaging.ImageDownload

/**
 * Runs one of several small tasks, selected by [kind], on [target] and [arg].
 */
class TaskRunner(val target: Any?, val kind: Int, val arg: Any?) : Runnable {

    override fun run() {
        when (kind) {
            // target is the InputMethodManager and arg the View that receives input; flags 0 adds
            // no show options.
            0 -> {
                (target as InputMethodManager).showSoftInput(arg as View, 0)
            }
            // false tells JobScheduler not to reschedule the finished job.
            1 -> {
                (target as JobInfoSchedulerService).jobFinished(arg as JobParameters, false)
            }
            2 -> {
                val message = arg as PlayerMessage
                try {
                    synchronized(message) {
                    }
                    try {
                        // The finally block calls markAsProcessed(true) whether or not delivery throws.
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            3 -> {
                // target supplies the window index and media period id, and arg is the listener
                // that receives them.
                val pending = target as DrmSessionEventListener.EventDispatcher
                (arg as DrmSessionEventListener).onDrmKeysLoaded(pending.windowIndex, pending.mediaPeriodId)
            }
            4 -> {
                val sensorProvider = target as SphericalGLSurfaceView
                val newTexture = arg as SurfaceTexture
            }
            5 -> {
                // Only the entry's key is used, as the EventHandler; the entry's value is ignored.
                val entry = target as Map.Entry<*, *>
                @Suppress("UNCHECKED_CAST")
                val event = arg as Event<Any?>
                @Suppress("UNCHECKED_CAST")
                (entry.key as EventHandler<Any?>).handle(event)
            }
            6 -> {
                // The wrapped Runnable runs synchronously on the current thread.
                val runnable = target as Runnable
                runnable.run()
            }
            else -> {
                // Reached by every kind other than 0 to 6; an exception from blockingDownload() goes to
                // completion instead of propagating.
                val download = target as ImageDownload
                @Suppress("UNCHECKED_CAST")
                val completion = arg as TaskCompletionSource<Any?>
                try {
                    // setResult is reached only when blockingDownload returns without throwing.
                    completion.setResult(download.blockingDownload())
                } catch (e: Exception) {
                    // Only Exception subclasses are caught, so an Error still propagates out of
                    // run().
                    completion.setException(e)
                }
            }
        }
    }
}
