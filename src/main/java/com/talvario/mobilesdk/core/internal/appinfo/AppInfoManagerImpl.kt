/*
 * Lazily creates, persists and returns two identifiers through the string store: one from the
 * session token source, one a random UUID. A single mutex serializes each load-then-generate step,
 * so concurrent callers get the same value.
 */
package com.talvario.mobilesdk.core.internal.appinfo

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.internal.DispatcherProvider
import com.talvario.mobilesdk.core.internal.SessionTokenSource
import com.talvario.mobilesdk.core.internal.StringStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.UUID

internal class AppInfoManagerImpl(
    private val dispatchers: DispatcherProvider,
    private val repository: StringStore,
    private val deviceIdFactory: SessionTokenSource
) : AppInfoManager {
    /**
     * Mutex is not reentrant, so the private generators never lock it again.
     */
    private val mutex = Mutex()

    override suspend fun deviceId(): String = withContext(dispatchers.ioDispatcher) {
        mutex.withLock {
            val stored = repository.loadAlternate()
            // Only a null load triggers generation; any stored string is returned unchanged.
            stored ?: generateDeviceId()
        }
    }

    override suspend fun installId(): String = withContext(dispatchers.ioDispatcher) {
        mutex.withLock {
            val stored = repository.load()
            stored ?: generateInstallId()
        }
    }

    /**
     * Always overwrites the stored install ID.
     */
    override suspend fun regenerateInstallId() {
        mutex.withLock {
            generateInstallId()
        }
    }

    private suspend fun generateDeviceId(): String {
        val deviceId = deviceIdFactory.fetchSessionToken()
        repository.saveAlternate(deviceId)
        return deviceId
    }

    /**
     * Switches dispatcher itself since regenerateInstallId calls it without doing so.
     */
    private suspend fun generateInstallId(): String = withContext(dispatchers.ioDispatcher) {
        val installId = UUID.randomUUID().toString()
        repository.save(installId)
        installId
    }
}
