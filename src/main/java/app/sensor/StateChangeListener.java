/*
 * Callback receiving an active flag together with FilterEngineConfigParams.
 */
package app.sensor;

public interface StateChangeListener {
    public void onStateChanged(boolean active, FilterEngineConfigParams params);
}
