/*
 * Immutable value holding four permission codes, for GPS location, activity, phone call and
 * Bluetooth, which Gson maps to and from short JSON keys. Equality, hashing and the string form
 * cover all four fields, so two states are equal only when every code matches.
 */
package app.sensor;

import com.google.gson.annotations.SerializedName;



public final class PermissionState {
  /**
   * Gson uses the key gps_loc, not the field name, so renaming the field leaves the JSON
   * unchanged.
   */
  @SerializedName("gps_loc")
  private final int gpsPermission;
  @SerializedName("activity_perm")
  private final int activityPermission;
  @SerializedName("phone_call_perm")
  private final int phonePermission;
  @SerializedName("bluetooth_perm")
  private final int bluetoothPermission;

  public final int getGpsPermission() {
    return this.gpsPermission;
  }

  public final int getActivityPermission() {
    return this.activityPermission;
  }

  public final int getPhonePermission() {
    return this.phonePermission;
  }

  public final int getBluetoothPermission() {
    return this.bluetoothPermission;
  }

  /**
   * Codes are stored as given, with no range check.
   */
  public PermissionState(int gpsPermission, int activityPermission, int phonePermission, int bluetoothPermission) {
    this.gpsPermission = gpsPermission;
    this.activityPermission = activityPermission;
    this.phonePermission = phonePermission;
    this.bluetoothPermission = bluetoothPermission;
  }

  public String toString() {
    return "PermissionState(gpsPermission=" + this.gpsPermission + ", activityPermission=" + this.activityPermission + ", phonePermission=" + this.phonePermission + ", bluetoothPermission=" + this.bluetoothPermission + ")";
  }

  public int hashCode() {
    // Each step multiplies by 31 and adds the next code, so codes 1,0,0,0 give
    // ((1*31+0)*31+0)*31+0 = 29791.
    return ((Integer.hashCode(this.gpsPermission) * 31 + Integer.hashCode(this.activityPermission)) * 31 + Integer.hashCode(this.phonePermission)) * 31 + Integer.hashCode(this.bluetoothPermission);
  }

  public boolean equals(Object other) {
    // The same instance returns true, while null, another type or any differing code returns
    // false.
    if (this != other) {
      if (other instanceof PermissionState) {
        PermissionState that = (PermissionState)other;
        if (this.gpsPermission != that.gpsPermission) {
          return false;
        }

        if (this.activityPermission != that.activityPermission) {
          return false;
        }

        if (this.phonePermission != that.phonePermission) {
          return false;
        }

        if (this.bluetoothPermission != that.bluetoothPermission) {
          return false;
        }
      } else {
        return false;
      }
    }

    return true;
  }
}
