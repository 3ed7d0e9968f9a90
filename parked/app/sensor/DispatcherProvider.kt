package app.sensor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * The main dispatcher runs on the supplied handler's thread, named "sdk".
 */
class DispatcherProvider(handlerProvider: HandlerSource) : DispatcherProvider2 {
    override val mainDispatcher: HandlerDispatcher
    override val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    override val unconfinedDispatcher: CoroutineDispatcher = Dispatchers.Unconfined
    /**
     * Default work shares the unconfined dispatcher rather than a separate pool.
     */
    override val defaultDispatcher: CoroutineDispatcher = unconfinedDispatcher

    init {
        mainDispatcher = handlerProvider.getHandler().asCoroutineDispatcher("sdk")

    }
}
