/*
 * Gets and replaces a single current Location value that callers share.
 */
package app.sensor;

public interface CurrentHolder {
    android.location.Location getCurrent();

    void setCurrent(android.location.Location state);
}
