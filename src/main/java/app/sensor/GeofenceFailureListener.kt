/*
 * Logs a warning whenever a Play services geofence request task fails. The warning is tagged with
 * the geofence manager's class name and has the exception attached.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.GeofenceManager
import com.google.android.gms.tasks.OnFailureListener

internal class GeofenceFailureListener(
    private val owner: GeofenceManager,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        LogDispatcher.instance.logWarning(
            GeofenceManager::class.java.simpleName,
            "Failed to request geofence",
            emptyMap(),
            exception
        )
    }
}
