package app.sensor;


/**
 * Provides the current sensor data source.
 */
public interface SensorSourceProvider {
  SensorDataSource getSource();
}
