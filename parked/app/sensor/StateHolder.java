package app.sensor;

import sensorengine.SensorEngineUploadConfiguration;
import kotlinx.coroutines.flow.t_2;

/**
 * Holds upload state and accepts a new upload configuration.
 */
public interface StateHolder {

  t_2 getState();

  void setCallback(
      SensorEngineUploadConfiguration configuration);
}
