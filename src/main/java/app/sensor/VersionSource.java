/*
 * Reports an integer version through getVersion.
 */
package app.sensor;

public interface VersionSource {
    int getVersion();
}
