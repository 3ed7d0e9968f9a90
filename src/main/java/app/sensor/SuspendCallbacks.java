/*
 * Three suspending hooks, for start, logout and stop, each completing with Unit through its
 * Continuation.
 */
package app.sensor;


public interface SuspendCallbacks {
    
    Object onStart(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    
    Object onLogout(kotlin.coroutines.Continuation<? super kotlin.Unit> state);
    
    Object onStop(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
