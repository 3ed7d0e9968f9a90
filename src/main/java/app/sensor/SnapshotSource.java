/*
 * Single getter supplying a ProcessExitDetail snapshot.
 */
package app.sensor;

public interface SnapshotSource {
    ProcessExitDetail getSnapshot();
}
