/*
 * Mutable holder contract that reads a nullable Long and writes a primitive long.
 */
package app.sensor;

public interface LongValueHolder {

  Long getValue();

  void setValue(long value);
}
