/*
 * Adapts an IdProvider to DeviceInfoSource. Its sessionInfo flow is collected into a StateFlow, so
 * the id getters read the latest response without suspending, while the install id is fetched by
 * blocking on a suspend call.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import sensorengine.IdProvider
import sensorengine.IdResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import app.sensor.LogDispatcher
import app.sensor.DeviceInfoSource

/**
 * Exposes the latest id response of the id provider and reads the install id on demand.
 */
class DefaultSessionProvider(
    private val idProvider: IdProvider,
    scope: CoroutineScope
) : DeviceInfoSource {
    /**
     * Started eagerly, so collection begins at construction. Until the first emission the value is
     * null, so getName and getDataSource return null.
     */
    private val session: StateFlow<IdResponse?> =
        idProvider.sessionInfo
            .stateIn(
                scope,
                initialValue = null,
                started = SharingStarted.Eagerly
            )

    override fun getName(): String? = getDataSource()?.deviceId

    override fun getDataSource(): IdResponse? = session.value

    override fun getVersion(): String {
            return try {
                // runBlocking holds the calling thread until the install id arrives. If the thread
                // is interrupted, the exception is logged and an empty string is returned.
                runBlocking { idProvider.getInstallId() }
            } catch (e: InterruptedException) {
                LogDispatcher.logDebug(
                    DefaultSessionProvider::class.java.simpleName,
                    "Getting installId was interrupted",
                    emptyMap(),
                    e
                )
                ""
            }
        }
}
