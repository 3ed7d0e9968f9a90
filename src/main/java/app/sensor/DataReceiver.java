/*
 * Kotlin-suspendable callback: process takes a RecordingConfiguration and completes with Unit
 * through the Continuation.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.RecordingConfiguration;

import kotlin.coroutines.Continuation;

public interface DataReceiver {
    Object process(RecordingConfiguration data, Continuation<? super kotlin.Unit> continuation);
}
