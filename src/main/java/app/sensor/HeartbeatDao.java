package app.sensor;

import kotlin.coroutines.Continuation;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData;

import java.util.List;

public interface HeartbeatDao extends BaseDao<HeartbeatData> {
    /**
     * Suspending insert of a list of heartbeat rows.
     */
    public Object insertBatch(List list, Continuation continuation);

    /**
     * Suspending delete of all heartbeat rows.
     */
    public Object clearAll(Continuation continuation);
}
