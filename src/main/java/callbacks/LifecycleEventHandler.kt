package callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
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
        // Kind 0 removes the callback on ON_DESTROY; any other kind cancels the parent job once destroyed.
        if (kind == 0) {
            val host = target as MenuHostHelper
            val callback = arg as MenuProvider
            if (event == Lifecycle.Event.ON_DESTROY) {
                host.removeMenuProvider(callback)
            }
        } else {
            val parentJob = arg as Job
            val state = source.lifecycle.currentState
            if (state === Lifecycle.State.DESTROYED) {
                parentJob.cancel(null)
            }
        }
    }
}
