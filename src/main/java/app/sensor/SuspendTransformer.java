package app.sensor;

/**
 * Suspending transformation of an input value.
 */
public interface SuspendTransformer {
    /**
     * Suspending; the result comes through the continuation.
     */
    Object sendHeartbeat(com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason reason, kotlin.coroutines.Continuation continuation);
}
