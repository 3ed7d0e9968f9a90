/*
 * Logs a warning when a Play services task for activity transition updates fails. The warning is
 * tagged with the registrar's class name and carries the exception.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ActivityTransitionRegistrar
import com.google.android.gms.tasks.OnFailureListener

internal class ActivityTransitionFailureListener(
    private val owner: ActivityTransitionRegistrar,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        LogDispatcher.instance.logWarning(
            ActivityTransitionRegistrar::class.java.simpleName,
            "Failed to request activity transition updates",
            emptyMap(),
            exception,
        )
    }
}
