/*
 * BaseDao specialised to SignificantMotionData records, with no operations of its own.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData;

public interface SignificantMotionListener extends BaseDao<SignificantMotionData> {
}
