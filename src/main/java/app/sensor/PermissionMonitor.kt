/*
 * Publishes the required permissions that are not granted as a StateFlow list. The list is
 * computed once at construction and recomputed only when refreshPermissions is called.
 */
package app.sensor

import sensorengine.PermissionsManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PermissionMonitor(
    private val permissionChecker: PermissionChecker,
    private val requiredPermissionsManager: RequiredPermissionsManager,
) : PermissionsManager {

    private val missingPermissionsState = MutableStateFlow(computeMissing())

    fun computeMissing() = requiredPermissionsManager.getRequiredPermissions().filterNot {
        permissionChecker.hasPermission(it)
    }

    override fun permissionFlow() = missingPermissionsState.asStateFlow()

    override suspend fun refreshPermissions() {
        // StateFlow compares values with equals, so collectors are notified only when the missing
        // list actually changes.
        missingPermissionsState.value = computeMissing()
    }
}
