package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData;

import java.util.List;

public interface HeartbeatDao extends BaseDao<HeartbeatData> {
    /**
     * Suspending insert of a list of heartbeat rows.
     */
    public Object insertBatch(List list, HeartbeatBatchContinuation continuation);

    /**
     * Suspending delete of all heartbeat rows.
     */
    public Object clearAll(HeartbeatClearContinuation continuation);
}
