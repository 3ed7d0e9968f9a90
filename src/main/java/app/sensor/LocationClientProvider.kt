/*
 * Returns a fused location client for the context only when Google Play services reports SUCCESS
 * for availability; any other status, such as missing or outdated services, gives null, so callers
 * must handle a null client.
 */
package app.sensor

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

class LocationClientProvider(
    val context: Context
) : LocationClientSource {

    override fun getLocationClient(): FusedLocationProviderClient? {
        return if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            LocationServices.getFusedLocationProviderClient(context)
        } else {
            null
        }
    }
}
