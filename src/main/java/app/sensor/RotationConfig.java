package app.sensor;

/**
 * A configuration that exposes a sample rate in hertz.
 */
public abstract class RotationConfig extends BaseConfiguration {
    public abstract double getHertz();
}
