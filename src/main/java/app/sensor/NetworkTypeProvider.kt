/*
 * Gates the connectivity utility's count behind the READ_PHONE_STATE permission. The permission is
 * checked again on every call, so a later grant takes effect.
 */
package app.sensor

import android.Manifest
import android.annotation.TargetApi

@TargetApi(30)
class NetworkTypeProvider(
    private val connectivityUtil: NetworkTypeProvider2,
    private val permissionChecker: PermissionChecker,
) : CountProvider {

    // 7 is returned when READ_PHONE_STATE is not granted
    override fun count() =
        if (permissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)) connectivityUtil.count() else 7
}
