package app.sensor;

public final class SensorFlowConfiguration extends RecordingState {
    public static final SensorFlowConfiguration INSTANCE = new SensorFlowConfiguration();
}
