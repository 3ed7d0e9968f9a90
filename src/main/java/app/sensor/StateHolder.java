/*
 * Contract exposing a state Flow and accepting an upload configuration through setCallback.
 */
package app.sensor;

import sensorengine.SensorEngineUploadConfiguration;
import kotlinx.coroutines.flow.Flow;

public interface StateHolder {

  Flow getState();

  void setCallback(
      SensorEngineUploadConfiguration configuration);
}
