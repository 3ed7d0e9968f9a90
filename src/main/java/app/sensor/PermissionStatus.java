/*
 * Four boolean status queries: active, ready, paused and stopped.
 */
package app.sensor;

public interface PermissionStatus {
    boolean isActive();
    boolean isReady();
    boolean isPaused();
    boolean isStopped();
}
