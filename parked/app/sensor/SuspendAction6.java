package app.sensor;

/**
 * A suspending action.
 */
public interface SuspendAction6 {
    /**
     * Completes through the continuation; the return value follows the coroutine suspend
     * convention.
     */
    Object run(kotlin.coroutines.c_2<? super kotlin.Unit> continuation);
}
