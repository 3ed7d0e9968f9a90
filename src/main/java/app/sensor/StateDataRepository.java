/*
 * StateData-typed BaseDao contract; StateDataDao implements it on top of Room.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;

public interface StateDataRepository extends BaseDao<StateData> {}
