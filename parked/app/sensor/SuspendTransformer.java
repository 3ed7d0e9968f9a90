package app.sensor;

/**
 * Suspending transformation of an input value.
 */
public interface SuspendTransformer {
    /**
     * Suspending; the result comes through the continuation.
     */
    Object transform(com.dratetec.mobilesdk.sensorengine.internal.TransformInput input, kotlin.coroutines.c_2 continuation);
}
