package app.sensor;

public interface TriggerRecorder {
    DelegatingFlowSource create(ScreenStateSource source);
}
