package app.sensor

interface RequiredPermissionsManager {
    fun getRequiredPermissions(): List<String>
}
