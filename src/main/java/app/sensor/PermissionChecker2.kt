/*
 * Reports whether the app holds a given permission. It returns true only when ContextCompat
 * reports PERMISSION_GRANTED.
 */
package app.sensor

import android.content.Context
import android.content.pm.PackageManager

internal class PermissionChecker2(
    private val context: Context,
) : PermissionChecker {
    override fun hasPermission(permission: String): Boolean =
        androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
