/*
 * Abstract RotationConfig subclass declaring the location request settings as getters that each
 * subclass must supply: rates in hertz, distances in meters, a priority and three provider
 * switches.
 */
package app.sensor;

public abstract class SensorSample extends RotationConfig {
    public SensorSample(int p0) {
        super();
    }

    /**
     * The location request settings each subclass holds.
     */
    public abstract double getFastestHz();

    public abstract boolean isGpsProviderEnabled();

    public abstract double getHertz();

    public abstract double getMaxWaitHz();

    public abstract float getMinDistanceMeters();

    public abstract boolean isNetworkProviderEnabled();

    public abstract boolean isPassiveProviderEnabled();

    public abstract int getPriority();

    public abstract float getSmallestDisplacementMeters();
}
