package app.sensor;

import android.content.pm.PackageManager;

import com.dratetec.mobilesdk.sensorengine.internal.DeviceContextRequest;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;

/**
 * Reads device context data for a request.
 */
public interface DeviceContextReader {
	/**
	 * Can throw NameNotFoundException when a package lookup fails.
	 */
	DeviceContextData read(DeviceContextRequest request) throws PackageManager.NameNotFoundException;
}
