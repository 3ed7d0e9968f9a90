package app.sensor

import android.content.SharedPreferences
import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.PermissionChange

/**
 * Compares current permissions with the last stored snapshot and reports at most one change.
 */
class PermissionStateStore(
    private val sharedPreferences: SharedPreferences,
    private val permissionChecker: PermissionChecker,
    private val gpsStateProvider: GpsStateProvider,
    private val gson: Gson,
    private val buildMaster: BuildMaster
) : SensorSourceProvider {
    override fun getSource(): PermissionChange {
        // Reads and writes share PrefsLock so a snapshot is never read mid-write.
        var json = synchronized(PrefsLock) {
            sharedPreferences.getString(
                "last_permission_state",
                ""
            )
        } ?: ""
        val lastPermissionChange = when (json.length) {
            // No stored state is treated as the first run, which also writes the first snapshot.
            0 -> PermissionChange.FIRST_TIME
            else -> {
                val lastPermissionState =
                    gson.fromJson(
                        json,
                        PermissionState::class.java
                    ) as PermissionState
                // Checks run in order and the first mismatch wins, so several changes at once
                // report only the earliest.
                when {
                    lastPermissionState.gpsPermission != gpsStateProvider.provide().code -> PermissionChange.LOCATION_PERMISSION_CHANGED
                    lastPermissionState.activityPermission != if (permissionChecker.hasPermission(if (buildMaster.isAtLeastQ) "android.permission.ACTIVITY_RECOGNITION" else "com.google.android.gms.permission.ACTIVITY_RECOGNITION")) 1 else 0 -> PermissionChange.ACTIVITY_PERMISSION_CHANGED
                    lastPermissionState.phonePermission != if (permissionChecker.hasPermission("android.permission.READ_PHONE_STATE")) 1 else 0 -> PermissionChange.PHONE_PERMISSION_CHANGED
                    // Below Android S the Bluetooth value is stored as -1, distinct from denied
                    // (0).
                    lastPermissionState.bluetoothPermission != if (buildMaster.isAtLeastS) if (permissionChecker.hasPermission("android.permission.BLUETOOTH_CONNECT")) 1 else 0 else -1 -> PermissionChange.BLUETOOTH_PERMISSION_CHANGED
                    else -> PermissionChange.NOTHING_CHANGED
                }
            }
        }

        // The snapshot is rewritten only on a change, so each change is reported once.
        if (lastPermissionChange != PermissionChange.NOTHING_CHANGED) {
            // Values must be computed the same way as in the comparison above, or every call would
            // report a change.
            json = gson.toJson(
                PermissionState(
                    gpsStateProvider.provide().code,
                    if (permissionChecker.hasPermission(if (buildMaster.isAtLeastQ) "android.permission.ACTIVITY_RECOGNITION" else "com.google.android.gms.permission.ACTIVITY_RECOGNITION")) 1 else 0,
                    if (permissionChecker.hasPermission("android.permission.READ_PHONE_STATE")) 1 else 0,
                    if (buildMaster.isAtLeastS) if (permissionChecker.hasPermission("android.permission.BLUETOOTH_CONNECT")) 1 else 0 else -1
                )
            )
            synchronized(PrefsLock) {
                sharedPreferences.edit().putString(
                    "last_permission_state",
                    json
                ).apply()
                Unit
            }
        }

        return lastPermissionChange
    }
}
