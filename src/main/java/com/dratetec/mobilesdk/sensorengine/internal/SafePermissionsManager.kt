/*
 * Wraps a PermissionsManager. It passes the permission flow straight through and runs each refresh
 * on the provider's main dispatcher, whatever coroutine context the caller is in.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DispatcherProvider2
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import sensorengine.PermissionsManager

internal class SafePermissionsManager(
    private val delegate: PermissionsManager,
    private val dispatcherProvider: DispatcherProvider2
) : PermissionsManager {
    override fun permissionFlow(): Flow<List<String>> {
        return delegate.permissionFlow()
    }

    override suspend fun refreshPermissions() {
        // Runs the delegate's refresh through the dispatcher provider.
        withContext(dispatcherProvider.mainDispatcher) {
            delegate.refreshPermissions()
        }
    }
}
