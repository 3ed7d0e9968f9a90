/*
 * Runnable that picks one of several actions by kind and casts target to the type that action
 * needs. Kind 0 shows the soft keyboard for a View, and kind 2 enqueues a follow-up DispatchTask
 * on a WorkScheduler. Every kind above 3, and any negative kind, logs a FirebaseMessaging warning
 * with the intent's action and then calls b.d(null).
 */
package callbacks

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import dispatch.DispatchTask
import work.WorkScheduler

/**
 * Runs one of several small tasks, selected by [kind], on [target].
 */
class DeferredTask(val kind: Int, val target: Any?) : Runnable {

    /**
     * Each branch casts target before using it, so a kind paired with the wrong target type throws
     * ClassCastException, e.g. kind 0 with a non-View target.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val view = target as View
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                // Flag 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
                imm.showSoftInput(view, 0)
            }
            1 -> {
                androidx.activity.f_2.f(target)
                throw NullPointerException()
            }
            2 -> {
                val showHandler = target as WorkScheduler
                // The work is not done here: the same scheduler is wrapped in a DispatchTask of
                // kind 2 and queued.
                showHandler.queue.enqueue(DispatchTask(2, showHandler))
            }
            3 -> {
                (target as com.google.android.exoplayer2.ui.c_2).c()
            }
            else -> {
                // The else branch is reached by every kind other than 0 to 3, including negative
                // values.
                val wakeLockHolder = target as com.google.firebase.messaging.m0_2.a_2
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + wakeLockHolder.a.getAction() + " Releasing WakeLock."
                )
                wakeLockHolder.b.d(null)
            }
        }
    }
}
