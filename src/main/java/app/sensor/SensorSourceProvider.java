package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PermissionChange;

/**
 * Provides the current permission change.
 */
public interface SensorSourceProvider {
  PermissionChange getSource();
}
