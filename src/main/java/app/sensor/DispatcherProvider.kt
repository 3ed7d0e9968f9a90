/*
 * Supplies the coroutine dispatchers the SDK runs on: main work goes to a dispatcher built over
 * the injected handler, while IO and unconfined come straight from Dispatchers.
 */
package app.sensor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

class DispatcherProvider(handlerProvider: HandlerSource) : DispatcherProvider2 {
    private val mainDispatcher: HandlerDispatcher
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val unconfinedDispatcher: CoroutineDispatcher = Dispatchers.Unconfined
    /**
     * The default dispatcher resolves to the unconfined one, not Dispatchers.Default.
     */
    private val defaultDispatcher: CoroutineDispatcher = unconfinedDispatcher

    override fun getMainDispatcher(): HandlerDispatcher = mainDispatcher
    override fun getIoDispatcher(): CoroutineDispatcher = ioDispatcher
    override fun getUnconfinedDispatcher(): CoroutineDispatcher = unconfinedDispatcher
    override fun getDefaultDispatcher(): CoroutineDispatcher = defaultDispatcher

    init {
        // Runs after the property initializers; the handler is read only once here, so a later
        // handler change is not seen.
        mainDispatcher = handlerProvider.getHandler().asCoroutineDispatcher("sdk")

    }
}
