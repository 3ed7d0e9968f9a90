package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface BaseDao<T extends BaseData> {
    /**
     * Ranges are inclusive on both ends in the geofence implementation.
     */
    public Object deleteByIdRange(long startId, long endId, Continuation<? super Unit> continuation);

    public Object deleteByTimeRange(long start, long end, Continuation<? super Unit> handler);

    public Object selectIdRange(long startId, long endId, Continuation<? super List<? extends T>> continuation);

    public Object selectMaxId(Continuation<? super Long> continuation);

    /**
     * Returns the largest id whose timestamp is strictly before timeBefore, or null if there is
     * none.
     */
    public Object selectMaxIdBefore(long timeBefore, Continuation<? super Long> continuation);

    /**
     * Returns null when the table is empty.
     */
    public Object selectMinId(Continuation<? super Long> continuation);
}
