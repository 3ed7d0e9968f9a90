/*
 * Contract that supplies a single int value on each call.
 */
package app.sensor;

public interface IntProvider {
  int getValue();
}
