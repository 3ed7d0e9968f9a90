/*
 * Gives static access to SDK services once initialize has run. initialize stores the component
 * that CoreInitializer builds, and each getter reads its service from that component. Until then,
 * every getter throws.
 */
package com.talvario.mobilesdk.core.api

import android.content.Context
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.logging.CmtLogger
import com.talvario.mobilesdk.core.internal.di.CoreComponent
import com.talvario.mobilesdk.core.internal.init.CoreInitializer
import okhttp3.OkHttpClient

object CmtCore {
    /**
     * Each getter goes through getInitializedCore, so reading it before initialize fails.
     */
    @JvmStatic
    val appInfo: AppInfoManager
        get() = getInitializedCore().appInfoManager

    @JvmStatic
    val authenticationManager: AuthenticationManager
        get() = getInitializedCore().authenticationManager

    @JvmStatic
    val okHttpClient: OkHttpClient
        get() = getInitializedCore().okHttpClient

    /**
     * Null until initialize is called; a later initialize call replaces it.
     */
    private var coreComponent: CoreComponent? = null

    @JvmStatic
    fun initialize(
        context: Context,
        configuration: CmtCoreConfiguration,
        logger: CmtLogger? = null,
    ) {
        coreComponent = CoreInitializer.initializeWithLogger(
            context = context,
            configuration = configuration,
            logger = logger,
        )
    }

    private fun getInitializedCore(): CoreComponent {
        // error throws IllegalStateException when initialize has not yet been called.
        return coreComponent ?: error("CmtCore is not initialized.")
    }
}
