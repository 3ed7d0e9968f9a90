/*
 * RecordingState subclass that adds nothing and offers a shared instance.
 */
package app.sensor;

public final class NoopStorage extends RecordingState {
  public static final NoopStorage INSTANCE = new NoopStorage();
}
