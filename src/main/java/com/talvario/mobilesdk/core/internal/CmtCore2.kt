/*
 * Exposes dependencies from a single CoreComponent to internal code through getters that look the
 * component up on every access. setCoreComponent must run first; until then every getter and
 * logger call throws IllegalStateException.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.internal.di.CoreComponent

internal object CmtCore2 {
    private lateinit var coreComponent: CoreComponent

    val context: Context
        get() = requireComponent().getContext()

    val configuration: CmtCoreConfiguration
        get() = requireComponent().getConfiguration()

    val sdkVersionRegistry
        get() = requireComponent().getLocalStore()

    val deviceInfo
        get() = requireComponent().getProfileStore()

    val sessionTokenRepository
        get() = requireComponent().getLocationRepository()

    val authRepository
        get() = requireComponent().getRequestFactory()

    fun logger(tag: String): EventTracker = requireComponent().getReceiverRegistry().createLog(tag)

    /**
     * Calling this again replaces the component for all later lookups, since no getter caches its
     * result.
     */
    fun setCoreComponent(coreComponent: CoreComponent) {
        this.coreComponent = coreComponent
    }

    private fun requireComponent(): CoreComponent {
        if (!this::coreComponent.isInitialized) {
            error("CmtCore is not initialized.")
        }
        return coreComponent
    }
}
