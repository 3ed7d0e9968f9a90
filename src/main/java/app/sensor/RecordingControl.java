/*
 * Three-call control: start, stop, and a boolean enabled switch.
 */
package app.sensor;

public interface RecordingControl {
    void start();

    void setEnabled(boolean enabled);

    void stop();
}
