package app.sensor;

/**
 * Holds a mutable current sensor state.
 */
public interface CurrentHolder {
    SensorState getCurrent();

    void setCurrent(SensorState state);
}
