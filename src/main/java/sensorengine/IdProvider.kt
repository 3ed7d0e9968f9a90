package sensorengine

import kotlinx.coroutines.flow.Flow

/**
 * The ids the engine tags its data with: the signed-in device and user (null when signed out)
 * and the install id.
 */
interface IdProvider {
    val sessionInfo: Flow<IdResponse?>

    suspend fun getInstallId(): String
}
