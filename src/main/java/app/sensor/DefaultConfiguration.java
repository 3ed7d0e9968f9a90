/*
 * RecordingState with no fields, exposed through one shared INSTANCE.
 */
package app.sensor;

public final class DefaultConfiguration extends RecordingState {
    public static final DefaultConfiguration INSTANCE = new DefaultConfiguration();
}
