/*
 * Reads a version code, throwing NameNotFoundException when the package lookup fails.
 */
package app.sensor;

import android.content.pm.PackageManager;

public interface PackageVersionReader {
  int getVersionCode() throws PackageManager.NameNotFoundException;
}
