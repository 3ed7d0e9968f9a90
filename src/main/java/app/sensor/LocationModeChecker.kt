/*
 * Reports location as available when the secure location mode setting is anything but off.
 */
package app.sensor

import android.content.ContentResolver
import android.provider.Settings

class LocationModeChecker(
    val contentResolver: ContentResolver
) : AvailabilityCheck {

    override fun isAvailable(): Boolean {
        return Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF
    }
}
