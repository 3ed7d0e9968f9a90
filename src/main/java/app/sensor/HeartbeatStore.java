package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/*
 * This interface defines methods to save and load a list of heartbeat data.
 */
public interface HeartbeatStore {
    /**
     * Suspends until the stored heartbeats are loaded.
     */
    Object loadHeartbeats(Continuation<? super List<HeartbeatData>> continuation);

    /**
     * Suspends until the given heartbeats are saved.
     */
    Object saveHeartbeats(List<HeartbeatData> list, Continuation<? super Unit> continuation);
}
