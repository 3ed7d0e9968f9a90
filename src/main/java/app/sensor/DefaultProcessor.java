package app.sensor;

public final class DefaultProcessor extends RecordingState {
    public static final DefaultProcessor INSTANCE = new DefaultProcessor();
}
