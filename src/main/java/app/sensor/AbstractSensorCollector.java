/*
 * Abstract subclass of BaseConfiguration whose only constructor takes one int.
 */
package app.sensor;

public abstract class AbstractSensorCollector extends BaseConfiguration {
    public AbstractSensorCollector(int value) {
    }
}
