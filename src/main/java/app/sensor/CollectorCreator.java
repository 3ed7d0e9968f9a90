/*
 * Contract for building a PabloRecorder from its config and event router.
 */
package app.sensor;

public interface CollectorCreator {
  PabloRecorder create(PabloConfig config, PabloEventRouter router);
}
