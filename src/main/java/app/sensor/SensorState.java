/*
 * Read-only snapshot of location, motion and device flags. The only setter is setTimestamp, and
 * distanceTo compares two states.
 */
package app.sensor;

public interface SensorState {
    boolean isDriving();
    boolean isForeground();
    double getLatitude();
    double getLongitude();
    long getTimestamp();
    void setTimestamp(long j);
    boolean isWakeful();
    double getSpeed();
    boolean isStationary();
    float getHeading();
    boolean isCharging();
    float getAccuracy();
    float getAltitude();
    boolean isMoving();
    float getBearing();
    float getSpeedAccuracy();
    float getVerticalAccuracy();
    String getProvider();
    boolean isEnabled();
    long getDuration();
    float distanceTo(SensorState other);
}
