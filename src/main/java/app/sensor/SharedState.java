/*
 * Holds one StatsdMetricDispatcher per SharedState, with a process-wide instance in INSTANCE.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.StatsdMetricDispatcher;

public final class SharedState {

  public static final SharedState INSTANCE = new SharedState();
  public final StatsdMetricDispatcher metricDispatcher = new StatsdMetricDispatcher();
}
