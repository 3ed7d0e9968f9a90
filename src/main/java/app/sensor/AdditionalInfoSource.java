/*
 * Supplies the device's additional context info; reading it may throw
 * PackageManager.NameNotFoundException.
 */
package app.sensor;

import android.content.pm.PackageManager;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;

public interface AdditionalInfoSource {
    DeviceContextData.AdditionalInfo getAdditionalInfo() throws PackageManager.NameNotFoundException;
}
