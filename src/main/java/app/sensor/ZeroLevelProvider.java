package app.sensor;

/**
 * A collector built with the level 0; INSTANCE is a shared copy.
 */
public final class ZeroLevelProvider extends AbstractSensorCollector {
    public static final ZeroLevelProvider INSTANCE = new ZeroLevelProvider();

    public ZeroLevelProvider() {
        super(0);
    }
}
