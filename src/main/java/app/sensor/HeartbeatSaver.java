/*
 * Suspending contract for persisting a batch of HeartbeatData; the Continuation parameter makes it
 * a Kotlin suspend function.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public interface HeartbeatSaver {
    public Object saveHeartbeats(List<HeartbeatData> heartbeats, Continuation<? super Unit> continuation);
}
