/*
 * Logs a debug message tagged GoogleActivityWrapper, with the exception, when removing activity
 * transition updates fails, and does not rethrow it.
 */
package app.sensor

import com.google.android.gms.tasks.OnFailureListener

class TransitionRemovalFailureListener: OnFailureListener {
    override fun onFailure(exception: Exception) {
        LogDispatcher.instance.logDebug(
            "GoogleActivityWrapper",
            "Removing activity transition updates failed",
            throwable = exception,
        )
    }
}
