/*
 * Logs a warning under a fixed tag, with the exception attached, when a task that removes activity
 * updates fails.
 */
package app.sensor

import com.google.android.gms.tasks.OnFailureListener

internal class ActivityUpdateRemovalFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        LogDispatcher.instance.logWarning(
            "GoogleActivityWrapper",
            "Removing activity updates failed",
            throwable = exception,
        )
    }
}
