package callbacks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer

/**
 * Runs one of several small tasks, selected by [kind], on [target].
 */
class DeferredTask(val kind: Int, val target: Any?) : Runnable {

    override fun run() {
        // Casts of target are unchecked; a mismatch with kind throws ClassCastException.
        when (kind) {
            0 -> {
                val view = target as View
                // The manager comes from the view's own context.
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                imm.showSoftInput(view, 0)
            }
            1 -> {
                androidx.activity.f_2.f(target)
                // After f_2.f runs, this branch always throws.
                throw NullPointerException()
            }
            2 -> {
                val showHandler = target as WorkInitializer
                // Queues the scheduling of the active contexts instead of acting immediately.
                showHandler.ensureContextsScheduled()
            }
            3 -> {
            }
            else -> {
            }
        }
    }
}
