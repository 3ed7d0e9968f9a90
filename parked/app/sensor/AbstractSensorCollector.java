package app.sensor;

/**
 * The constructor argument is ignored.
 */
public abstract class AbstractSensorCollector extends CollectorConfig {
    public AbstractSensorCollector(int value) {
    }
}
