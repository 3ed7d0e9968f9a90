package app.sensor;

public abstract class SensorSample extends RotationConfig {
    /**
     * The argument is ignored; the superclass is always built with no arguments.
     */
    public SensorSample(int p0) {
        super();
    }

    /**
     * Abstract accessors only; subclasses decide which sensor values each one holds.
     */
    public abstract double getDoubleValueB();

    public abstract boolean getBooleanValueC();

    public abstract double getDoubleValueD();

    public abstract float getFloatValueE();

    public abstract boolean getBooleanValueF();

    public abstract boolean getBooleanValueG();

    public abstract int getIntValueH();

    public abstract float getFloatValueI();
}
