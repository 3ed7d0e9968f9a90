/*
 * Handles a failed Google Play services task by kind: 0 logs a warning attributed to
 * GeofenceManager and ignores x, and any other kind logs an error, then closes the ProducerScope
 * held in x with the exception.
 */
package app.sensor

import com.google.android.gms.tasks.OnFailureListener
import com.dratetec.mobilesdk.sensorengine.internal.GeofenceManager
import kotlinx.coroutines.channels.ProducerScope

class FailureCallback(
    val kind: Int,
    val x: Any
) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        when (this.kind) {
            0 -> {
                LogDispatcher.instance.logWarning(
                    GeofenceManager::class.java.simpleName,
                    "Failed to get last location",
                    emptyMap(),
                    e
                )
            }

            else -> {
                val channel = this.x as ProducerScope<*>
                LogDispatcher.instance.logError(
                    "GoogleActivityWrapper",
                    "Requesting activity updates failed",
                    emptyMap(),
                    e
                )
                // Closing with the cause ends the producer's channel so the flow's collector
                // receives the error.
                channel.close(e)
            }
        }
    }
}
