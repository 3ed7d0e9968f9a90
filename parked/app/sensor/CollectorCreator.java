package app.sensor;

/**
 * Creates an event recorder from a config and router.
 */
public interface CollectorCreator {
  EventRecorder create(RecorderConfig config, EventRouter router);
}
