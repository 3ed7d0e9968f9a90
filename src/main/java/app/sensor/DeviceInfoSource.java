/*
 * Declares accessors for a name, a version string and a data-source identifier response.
 */
package app.sensor;

import sensorengine.IdResponse;

public interface DeviceInfoSource {
	String getName();
	IdResponse getDataSource();
	String getVersion();
}
