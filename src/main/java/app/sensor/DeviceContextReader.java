/*
 * Declares a reader that builds device context data for a heartbeat reason; it may throw when a
 * package name lookup fails.
 */
package app.sensor;

import android.content.pm.PackageManager;

import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;

/**
 * Reads device context data for a request.
 */
public interface DeviceContextReader {
	DeviceContextData read(HeartbeatReason request) throws PackageManager.NameNotFoundException;
}
