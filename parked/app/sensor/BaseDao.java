package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.CollectOnlyStateExitHandler;
import com.dratetec.mobilesdk.sensorengine.internal.IdLookupContinuation;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;

public interface BaseDao<T extends BaseData> {
    /**
     * Ranges are inclusive on both ends in the geofence implementation.
     */
    public Object deleteByIdRange(long startId, long endId, DeleteByIdContinuation continuation);

    public Object deleteByTimeRange(long start, long end, CollectOnlyStateExitHandler handler);

    public Object selectIdRange(long startId, long endId, SelectRangeContinuation continuation);

    public Object selectMaxId(IdLookupContinuation continuation);

    /**
     * Returns the largest id whose timestamp is strictly before timeBefore, or null if there is
     * none.
     */
    public Object selectMaxIdBefore(long timeBefore, IdLookupContinuation continuation);

    /**
     * Returns null when the table is empty.
     */
    public Object selectMinId(IdLookupContinuation continuation);
}
