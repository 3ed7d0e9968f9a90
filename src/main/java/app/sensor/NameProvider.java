/*
 * Contract that supplies a name string on request.
 */
package app.sensor;

public interface NameProvider {
  String getName();
}
