package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.SensorDataSource;

/**
 * Provides the current sensor data source.
 */
public interface SensorSourceProvider {
  SensorDataSource getSource();
}
