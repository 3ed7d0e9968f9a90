/*
 * awaitResult runs the shutdown actions for this object on the provider's main dispatcher, and the
 * caller is suspended until they finish.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.runShutdownActions
import kotlinx.coroutines.withContext

class TickFileUploader2(
    val tickFileUploadFacade: SuspendCallbacks,
    private val dispatcherProvider: DispatcherProvider2
) : CoroutineResultSource {
    override suspend fun awaitResult() {
        withContext(dispatcherProvider.mainDispatcher) { runShutdownActions(this@TickFileUploader2) }
    }
}
