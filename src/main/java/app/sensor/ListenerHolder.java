package app.sensor;

public final class ListenerHolder
implements CurrentHolder {
    public SensorState listener;

    @Override
    public final SensorState getCurrent() {
        return this.listener;
    }

    @Override
    public final void setCurrent(SensorState sensorState) {
        this.listener = sensorState;
    }
}
