/*
 * awaitResult switches to the main dispatcher, runs a ShutdownRunLambda created over this runner,
 * and returns whatever that block produces.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ShutdownRunLambda
import kotlinx.coroutines.withContext

class UploadRunner(
    val uploader: DataUploader,
    val heartbeatUploader: Initializer,
    val tickFileUploadFacade: SuspendCallbacks,
    private val dispatcherProvider: DispatcherProvider2
) :
    CoroutineResultSource {

    override suspend fun awaitResult() = withContext(dispatcherProvider.getMainDispatcher(), ShutdownRunLambda(this))
}
