/*
 * Supplies extra heartbeat details; callers must handle PackageManager.NameNotFoundException,
 * which the method may throw.
 */
package app.sensor;

import android.content.pm.PackageManager;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData;

public interface HeartbeatInfoProvider {
    HeartbeatData.HeartbeatAdditionalInfo getAdditionalInfo() throws PackageManager.NameNotFoundException;
}
