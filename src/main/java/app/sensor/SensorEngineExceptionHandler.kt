package app.sensor

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logs an uncaught failure of a coroutine of the engine's main scope; the scope and its other
 * children keep running.
 */
class SensorEngineExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogDispatcher.logError(
            SensorEngineExceptionHandler::class.java.simpleName,
            "Uncaught exception in sensor engine",
            emptyMap(),
            exception
        )
    }
}
