package app.sensor;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style cleanup over the range from..to, finished through the continuation.
 */
public interface CleanupDao {
    Object cleanup(long from, long to, Continuation continuation);
}
