package app.sensor;

import kotlinx.coroutines.flow.d;

/**
 * Exposes device status updates as a flow.
 */
public interface UpdateSource {

  d<DeviceStatus> getFlow();
}
