package app.sensor

/**
 * Whether the app holds a runtime permission.
 */
interface PermissionChecker {
    fun hasPermission(permission: String): Boolean
}
