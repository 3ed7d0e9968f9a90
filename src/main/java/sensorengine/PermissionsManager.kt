package sensorengine

import kotlinx.coroutines.flow.Flow

/**
 * The permissions the engine needs and does not have.
 */
interface PermissionsManager {
    fun permissionFlow(): Flow<List<String>>

    suspend fun refreshPermissions()
}
