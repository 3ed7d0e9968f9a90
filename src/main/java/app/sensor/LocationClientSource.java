/*
 * Supplies a Play services FusedLocationProviderClient through getLocationClient.
 */
package app.sensor;

public interface LocationClientSource {
    com.google.android.gms.location.FusedLocationProviderClient getLocationClient();
}
