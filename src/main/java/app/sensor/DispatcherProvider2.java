/*
 * Abstraction over four coroutine dispatchers: a main-thread HandlerDispatcher, default, I/O and
 * unconfined.
 */
package app.sensor;

public interface DispatcherProvider2 {
    kotlinx.coroutines.android.HandlerDispatcher getMainDispatcher();

    kotlinx.coroutines.CoroutineDispatcher getDefaultDispatcher();

    kotlinx.coroutines.CoroutineDispatcher getIoDispatcher();

    kotlinx.coroutines.CoroutineDispatcher getUnconfinedDispatcher();
}
