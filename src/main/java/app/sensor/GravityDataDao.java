/*
 * DAO for GravityData that declares nothing beyond what BaseDao provides.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData;

public interface GravityDataDao extends BaseDao<GravityData> {
}
