/*
 * Lifecycle contract with start, pause, resume and stopAll calls.
 */
package app.sensor;

public interface SensorLifecycle2 {

  void pause();

  void resume();

  void start();

  void stopAll();
}
