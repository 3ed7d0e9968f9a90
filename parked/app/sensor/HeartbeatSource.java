package app.sensor;

import android.content.pm.PackageManager;

import com.dratetec.mobilesdk.sensorengine.internal.SessionInfo;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData;

/**
 * Builds heartbeat data for a session; fails with NameNotFoundException when the package lookup
 * fails.
 */
public interface HeartbeatSource {
  HeartbeatData createHeartbeat(final SessionInfo sessionInfo, final String sampleInterval) throws PackageManager.NameNotFoundException;
}
