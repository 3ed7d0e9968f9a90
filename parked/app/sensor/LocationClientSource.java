package app.sensor;

/**
 * Supplies the location client.
 */
public interface LocationClientSource {
    com.google.android.gms.internal.location.j_2 getLocationClient();
}
