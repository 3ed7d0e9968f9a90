/*
 * Dagger module that builds the core SDK and exposes its parts for injection. provideCmtCore
 * initializes CmtCore with the API key and endpoint from ServiceConfiguration, certificate pinning
 * disabled and a CLogProxy logger. It then records this SDK's version in the version registry and
 * returns CmtCore. The other providers take CmtCore, or CmtCore2 (which itself depends on
 * CmtCore), as a parameter. That makes Dagger run the initialization before any member is read
 * from them. The @Binds methods map implementation classes to the interfaces the rest of the SDK
 * asks for.
 */
package com.talvario.sdk.internal.di

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCertificatePinningConfig
import com.talvario.mobilesdk.core.api.CmtCore
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.internal.CmtCore2
import com.talvario.mobilesdk.core.internal.EventSource2
import com.talvario.mobilesdk.core.internal.AnalyticsSender
import com.talvario.mobilesdk.core.internal.KeyValueStore
import com.talvario.mobilesdk.core.internal.TickerSource
import com.talvario.sdk.internal.engine.ServerTimeUpdater
import com.talvario.sdk.internal.engine.ServerTimeUpdaterImpl
import com.talvario.sdk.internal.logger.CLogProxy
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifier
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifierImpl
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.ServiceConfiguration
import com.talvario.sdk.util.OneCmtErrorConverter
import com.talvario.sdk.util.OneCmtErrorConverterImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

/**
 * Contains providers that provide deps required to initialize CMTSDK
 */
@Module
internal interface OneCmtCoreModule {

    companion object {
        @Provides
        fun provideCmtCore(
            context: Context,
            serviceConfiguration: ServiceConfiguration,
            configuration: Configuration,
        ): CmtCore {
            // Initialization must come before any CmtCore member is read, since every other
            // provider here reads from the initialized object.
            CmtCore.initialize(
                context,
                CmtCoreConfiguration(
                    null,
                    null,
                    serviceConfiguration.cmtApiKey,
                    serviceConfiguration.endpoint,
                    null,
                    CmtCertificatePinningConfig(false),
                ),
                CLogProxy(),
            )
            // Adds an entry under the key "c-sdk" holding this SDK's version, next to any versions
            // other components register.
            CmtCore2.sdkVersionRegistry.put("c-sdk", configuration.sdkVersion)
            return CmtCore
        }

        @Provides
        fun provideCoreTmInternalApi(cmtCore: CmtCore): CmtCore2 {
            return CmtCore2
        }

        @Provides
        fun provideAuthUserProfileManager(tmInternalApi: CmtCore2): EventSource2 {
            // Exposes CmtCore2's deviceInfo wherever an EventSource2 is injected.
            return tmInternalApi.deviceInfo
        }

        @Provides
        fun provideOkHttpClient(cmtCore: CmtCore): OkHttpClient {
            // The SDK reuses the core's OkHttpClient instead of building its own.
            return cmtCore.okHttpClient
        }

        @Provides
        fun provideAppInfoManager(cmtCore: CmtCore): AppInfoManager {
            return cmtCore.appInfo
        }

        @Provides
        fun provideAuthenticationManager(cmtCore: CmtCore): AuthenticationManager {
            return cmtCore.authenticationManager
        }

        @Provides
        fun provideSessionActivator(tmInternalApi: CmtCore2): AnalyticsSender {
            // Exposes CmtCore2's authRepository as the AnalyticsSender binding.
            return tmInternalApi.authRepository
        }

        @Provides
        fun provideSdkVersions(tmInternalApi: CmtCore2): KeyValueStore {
            // The registry written to in provideCmtCore is injectable as KeyValueStore.
            return tmInternalApi.sdkVersionRegistry
        }

        @Provides
        fun provideServerSync(tmInternalApi: CmtCore2): TickerSource {
            // Exposes sessionTokenRepository as the TickerSource binding.
            return tmInternalApi.sessionTokenRepository
        }
    }

    @Binds
    fun bindOneCmtErrorConverter(impl: OneCmtErrorConverterImpl): OneCmtErrorConverter

    @Binds
    fun bindServerTimeUpdater(impl: ServerTimeUpdaterImpl): ServerTimeUpdater

    @Binds
    fun bindOneCmtAuthStateChangeNotifier(impl: OneCmtAuthStateChangeNotifierImpl): OneCmtAuthStateChangeNotifier
}
