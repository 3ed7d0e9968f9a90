/*
 * Stateless singleton of BaseConfiguration, created eagerly when the class is initialized.
 */
package app.sensor;

public final class DefaultTrigger
extends BaseConfiguration {
    public static final DefaultTrigger INSTANCE;

    static {
        DefaultTrigger defaultTrigger;
        INSTANCE = defaultTrigger = new DefaultTrigger();
    }
}
