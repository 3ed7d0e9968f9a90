package app.sensor;

public final class NoopProcessor extends RecordingState {
    public static final NoopProcessor INSTANCE = new NoopProcessor();
}
