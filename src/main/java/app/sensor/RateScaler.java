/*
 * Contract for scaling a value by an integer rate and deriving a value from a time.
 */
package app.sensor;

public interface RateScaler {
    public double scaleByRate(int rate, double value);

    public double scaleByTime(long time);
}
