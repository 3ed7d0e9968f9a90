package app.sensor;

/**
 * Each getter hands out the dispatcher for one kind of work, so callers can swap dispatchers
 * without naming them directly.
 */
public interface DispatcherProvider2 {
    kotlinx.coroutines.android.e_2 getMainDispatcher();

    kotlinx.coroutines.scheduling.a_2 getDefaultDispatcher();

    kotlinx.coroutines.scheduling.b_2 getIoDispatcher();

    /**
     * The unconfined getter returns the same declared type as the default getter.
     */
    kotlinx.coroutines.scheduling.a_2 getUnconfinedDispatcher();
}
