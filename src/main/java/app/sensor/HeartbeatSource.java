/*
 * Builds HeartbeatData for a HeartbeatReason and a string argument. It declares
 * PackageManager.NameNotFoundException, which implementations may throw.
 */
package app.sensor;

import android.content.pm.PackageManager;

import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData;

public interface HeartbeatSource {
  HeartbeatData createHeartbeat(final HeartbeatReason sessionInfo, final String sampleInterval) throws PackageManager.NameNotFoundException;
}
