package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.NotificationBasedStringBatchProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Polls permission state until no [requiredPermissions] entry is reported missing.
 * A launched coroutine refreshes [NotificationBasedStringBatchProcessor.scope] on every
 * emission of [NotificationBasedStringBatchProcessor.outputFlow], while the caller waits
 * for the first reported list that contains none of [requiredPermissions]; the
 * refreshing coroutine is then cancelled.
 */
internal class PermissionPollUntilGranted(
    private val watcher: NotificationBasedStringBatchProcessor,
    private val requiredPermissions: List<String>,
) {
    /**
     * Returns only once a reported list holds none of requiredPermissions; if that never happens,
     * this suspends indefinitely.
     */
    suspend fun CoroutineScope.pollUntilNothingMissing() {
        // Launched as a child so the refresh loop runs concurrently with the wait below.
        val provider = launch {
            watcher.outputFlow.collect { _ ->
                watcher.scope.awaitResult()
            }
        }
        watcher.scope.observeAll()
            .filter { perms -> perms.none { it in requiredPermissions } }
            .first()
        // Without this cancel the collect loop would keep the enclosing scope from completing.
        provider.cancel()
    }
}
