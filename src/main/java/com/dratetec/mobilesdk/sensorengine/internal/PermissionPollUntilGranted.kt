package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StringBatchProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Polls permission state until no [requiredPermissions] entry is reported missing.
 * A launched coroutine refreshes [StringBatchProcessor.scope] on every
 * emission of [StringBatchProcessor.outputFlow], while the caller waits
 * for the first reported list that contains none of [requiredPermissions]; the
 * refreshing coroutine is then cancelled.
 */
internal class PermissionPollUntilGranted(
    private val watcher: StringBatchProcessor,
    private val requiredPermissions: List<String>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns only once a reported list holds none of requiredPermissions; if that never happens,
     * this suspends indefinitely.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Launched as a child so the refresh loop runs concurrently with the wait below.
        val provider = scope.launch {
            watcher.outputFlow.collect { _ ->
                watcher.scope.refreshPermissions()
            }
        }
        watcher.scope.permissionFlow()
            .filter { perms -> perms.none { it in requiredPermissions } }
            .first()
        // Without this cancel the collect loop would keep the enclosing scope from completing.
        provider.cancel()
    }
}
