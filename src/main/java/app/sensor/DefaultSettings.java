/*
 * Settings object built with superclass argument 0; INSTANCE offers one shared copy.
 */
package app.sensor;

public final class DefaultSettings extends AbstractSensorCollector {

    // Shared instance.
    public static final DefaultSettings INSTANCE = new DefaultSettings();

    public DefaultSettings() {
        super(0);
    }
}
