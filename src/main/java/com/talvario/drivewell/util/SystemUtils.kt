/*
 * Deals with platform and manufacturer limits on background work: holding a partial wake lock,
 * finding out whether unused-app restrictions apply, and opening a manufacturer's autostart
 * settings screen when the device has one. The restrictions check is asynchronous. It waits on a
 * future from PackageManagerCompat and turns the integer status into a Boolean through
 * onAppStatusResult, delivered on the main thread.
 */
package com.talvario.drivewell.util

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.PackageManagerCompat

class SystemUtils {
    companion object {
        private fun onAppStatusResult(result: Int, onResult: (Boolean) -> Unit) {
            when (result) {
                // 3, 4 and 5 are the statuses in which restrictions are enabled; 0, 1 and 2 give
                // false.
                3, 4, 5 -> onResult(true)
                else -> onResult(false)
            }
        }

        // active mode for huawei
        @SuppressLint("InvalidWakeLockTag", "WakelockTimeout")
        fun checkHuaweiAppLock(context: Context) {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // Each call acquires a new partial wake lock with no timeout, keeping the CPU running
            // while the screen may be off; no reference to it is returned.
            val wk = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.my_app:LOCK")
            wk.acquire()
        }

        // checking status of unused apps
        @JvmStatic
        fun checkUnusedAppsPermissionStatus(context: Context, onResult: (Boolean) -> Unit) {
            // PackageManagerCompat answers 0 in locked direct boot or below target SDK 30, 2 for an
            // exempt app, and 4 or 5 for an app whose permissions may be revoked.
            val future = PackageManagerCompat.getUnusedAppRestrictionsStatus(context)
            // the result is delivered on the main thread
            future.addListener({
                try {
                    // The listener runs only once the future is done, so get() returns without
                    // waiting.
                    onAppStatusResult(future.get()) { onResult(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed or cancelled lookup is reported as false.
                    onResult(false)
                }
            }, ContextCompat.getMainExecutor(context))
        }

        // checking status of autostart
        fun checkXiaomiAutostart(context: Context) {
            try {
                val intent = Intent()
                // Names are compared ignoring case; a manufacturer not listed leaves the intent
                // without a component.
                val manufacturer = Build.MANUFACTURER
                if ("xiaomi".equals(manufacturer, ignoreCase = true)) {
                    intent.component =
                        ComponentName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"
                        )
                } else if ("oppo".equals(manufacturer, ignoreCase = true)) {
                    intent.component =
                        ComponentName(
                            "com.coloros.safecenter",
                            "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                        )
                } else if ("vivo".equals(manufacturer, ignoreCase = true)) {
                    intent.component = ComponentName(
                        "com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                    )
                } else if ("Letv".equals(manufacturer, ignoreCase = true)) {
                    intent.component =
                        ComponentName(
                            "com.letv.android.letvsafe",
                            "com.letv.android.letvsafe.AutobootManageActivity"
                        )
                } else if ("Honor".equals(manufacturer, ignoreCase = true)) {
                    intent.component =
                        ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.process.ProtectActivity"
                        )
                }
                // Starts the screen only if an activity on this device resolves the intent, so
                // missing settings screens are skipped.
                val list = context.packageManager
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (list.isNotEmpty()) {
                    context.startActivity(intent)
                }
            } catch (e: Exception) {
                // Any exception, including one thrown by startActivity, is only logged.
                Log.e("exc", e.toString())
            }
        }
    }
}
