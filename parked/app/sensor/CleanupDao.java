package app.sensor;

/**
 * Suspend-style cleanup over the range from..to, finished through the continuation.
 */
public interface CleanupDao {
    Object cleanup(long from, long to, CleanupContinuation continuation);
}
