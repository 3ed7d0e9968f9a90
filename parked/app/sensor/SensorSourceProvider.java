package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PermissionChange;

/**
 * Provides the current sensor data source.
 */
public interface SensorSourceProvider {
  PermissionChange getSource();
}
