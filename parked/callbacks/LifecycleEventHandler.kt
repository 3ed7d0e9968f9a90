/*
 * LifecycleEventObserver with two modes chosen by kind. Kind 0 removes a HostCallback from a
 * CallbackHost when the owner is destroyed. Any other kind cancels a Job on DESTROYED and calls
 * a() on target. Otherwise it compares the current state with target's b and sets or clears flag a
 * on target's c.
 */
package callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.k_2
import kotlinx.coroutines.Job

/**
 * Reacts to lifecycle changes in one of two ways, selected by [kind].
 */
class LifecycleEventHandler(
    val target: Any?,
    val kind: Int,
    val arg: Any?
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (kind == 0) {
            val host = target as CallbackHost
            val callback = arg as HostCallback
            // Only ON_DESTROY removes the callback; every other event leaves it registered.
            if (event == Lifecycle.Event.ON_DESTROY) {
                host.removeCallback(callback)
            }
        } else {
            val parentJob = arg as Job
            val state = source.lifecycle.currentState
            // Identity comparison works because Lifecycle.State is an enum.
            if (state === Lifecycle.State.DESTROYED) {
                // The Job is cancelled before outer.a() runs.
                parentJob.cancel(null)
                val outer = target as k_2
                outer.a()
            } else {
                val outer = target as k_2
                // States compare by enum order, e.g. with b = STARTED, RESUMED passes and CREATED
                // does not.
                val needsToBeProcessed = state >= outer.b
                val dispatcher = outer.c
                if (!needsToBeProcessed) {
                    // Below the threshold the flag is only set and nothing runs.
                    dispatcher.a = true
                } else if (dispatcher.a) {
                    // The double negation equals dispatcher.b, so a set b throws instead of
                    // resuming.
                    if (!(!dispatcher.b)) {
                        throw IllegalStateException("Cannot resume a finished dispatcher".toString())
                    }
                    dispatcher.a = false
                    // The flag is cleared before dispatcher.a() is called.
                    dispatcher.a()
                }
            }
        }
    }
}
