package com.talvario.drivewell.util

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.util.Log
import java.util.concurrent.Executors
import o0.a_2
import y0.f_2
import y0.h_2

class SystemUtils {
    companion object {
        private fun onAppStatusResult(result: Int, onResult: (Boolean) -> Unit) {
            when (result) {
                // Statuses 3, 4 and 5 count as restrictions being active; 0, 1, 2 and any other
                // value report false.
                3, 4, 5 -> onResult(true)
                else -> onResult(false)
            }
        }

        // active mode for huawei
        @SuppressLint("InvalidWakeLockTag", "WakelockTimeout")
        fun checkHuaweiAppLock(context: Context) {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // Acquired with no timeout and never released here, so the CPU stays awake for as long
            // as the process holds it.
            val wk = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.my_app:LOCK")
            wk.acquire()
        }

        // checking status of unused apps
        @JvmStatic
        fun checkUnusedAppsPermissionStatus(context: Context, onResult: (Boolean) -> Unit) {
            val future = a_2<Int>()
            // Apps cannot be queried while the user is still locked in direct boot, so this
            // reports 0.
            if (!f1.l_2.a(context)) {
                // The user is in a locked mode
                future.k(0)
                Log.e("PackageManagerCompat", "User is in locked direct boot mode")
            } else if (!f_2.a(context.packageManager)) {
                future.k(1)
            } else {
                val targetSdk = context.applicationInfo.targetSdkVersion

                // Status 0 is used when target SDK is below 30, because auto-revoke applies only
                // from that level.
                if (targetSdk < Build.VERSION_CODES.R) {
                    future.k(0)
                    Log.e("PackageManagerCompat", "Target SDK version below API 30")
                } else {
                    val sdkVersion = Build.VERSION.SDK_INT

                    if (sdkVersion >= Build.VERSION_CODES.S) {
                        // On API 31+ a non-exempt app gets 5 if it targets API 31+, otherwise 4;
                        // an exempt app gets 2.
                        if (!context.packageManager.isAutoRevokeWhitelisted) {
                            val restrictionsStatus =
                                if (targetSdk >= Build.VERSION_CODES.S) 5 else 4
                            future.k(restrictionsStatus)
                        } else {
                            future.k(2)
                        }
                    } else if (sdkVersion == Build.VERSION_CODES.R) {
                        if (context.packageManager.isAutoRevokeWhitelisted) {
                            future.k(2)
                        } else {
                            future.k(4)
                        }
                    } else {
                        // Use Android Jetpack ServiceConnection to query for unused app restrictions status.
                        val connection = h_2(context)
                        val callback = androidx.core.app.a_2(1, connection)
                        // Older releases ask a backport service through a binding, and the
                        // callback unbinds it once the future completes.
                        future.f(Executors.newSingleThreadExecutor(), callback)

                        // A connection may be bound only once; its future is attached before
                        // binding so the reply has somewhere to go.
                        if (connection.d) {
                            throw IllegalStateException("Each UnusedAppRestrictionsBackportServiceConnection can only be bound once.")
                        }
                        connection.d = true
                        connection.b = future

                        context.bindService(
                            Intent("android.support.unusedapprestrictions.action.CustomUnusedAppRestrictionsBackportService")
                                .setPackage(f_2.b(context.packageManager)), connection,
                            Context.BIND_AUTO_CREATE
                        )
                    }
                }
            }
            // the result is delivered on the main thread
            future.f(y0.a_2.getMainExecutor(context)) {
                try {
                    onAppStatusResult(future.get()) { onResult(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    onResult(false)
                }
            }
        }

        // checking status of autostart
        fun checkXiaomiAutostart(context: Context) {
            try {
                val intent = Intent()
                val manufacturer = Build.MANUFACTURER
                // Only these makers get a settings screen; for others the intent names no
                // component.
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
                val list = context.packageManager
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                // Launches only when the screen resolves on this device, so a missing activity on
                // one firmware does not throw.
                if (list.isNotEmpty()) {
                    context.startActivity(intent)
                }
            } catch (e: Exception) {
                Log.e("exc", e.toString())
            }
        }
    }
}
