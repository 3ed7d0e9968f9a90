/*
 * Data-access interface for InfractionData that adds nothing to the inherited BaseDao members.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData;

public interface InfractionDao extends BaseDao<InfractionData> {
}
