/*
 * Stateless singleton subclass of RecordingState with no members of its own.
 */
package app.sensor;

public final class NoOpDefault extends RecordingState {
    public static final NoOpDefault INSTANCE = new NoOpDefault();
}
