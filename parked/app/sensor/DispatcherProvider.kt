package app.sensor

import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * The main dispatcher runs on the supplied handler's thread, named "sdk".
 */
class DispatcherProvider(handlerProvider: HandlerSource) : IDispatcherProvider {
    override val mainDispatcher: HandlerDispatcher
    override val ioDispatcher: kotlinx.coroutines.scheduling.b_2 = kotlinx.coroutines.m0_2.a
    override val unconfinedDispatcher: kotlinx.coroutines.scheduling.a_2 = kotlinx.coroutines.m0_2.c
    /**
     * Default work shares the unconfined dispatcher rather than a separate pool.
     */
    override val defaultDispatcher: kotlinx.coroutines.scheduling.a_2 = unconfinedDispatcher

    init {
        mainDispatcher = handlerProvider.getHandler().asCoroutineDispatcher("sdk")

    }
}
