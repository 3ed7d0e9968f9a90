/*
 * One suspending action, callable from Java by passing a Continuation explicitly.
 */
package app.sensor;

/**
 * A suspending action.
 */
public interface SuspendAction6 {
    Object run(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
