/*
 * Reports through a boolean whether a connection is currently available.
 */
package app.sensor;

public interface ConnectionChecker {
    boolean isConnected();
}
