/*
 * Supplies the sensorengine library's interfaces (ID provider, logger, network error extractor,
 * SDK configuration and versions) with SDK-side implementations, and binds the SDK's own wrappers
 * around the engine. The engine itself comes from the factory, fed a config from the config
 * factory. The detector, tick uploader, filter manager and manual state manager bindings are then
 * read from that engine. Any of those four therefore requires the engine to be provided first.
 */
package com.talvario.sdk.internal.di

import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactory
import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactoryImpl
import com.talvario.sdk.internal.onecmt.SensorEngineEnabler
import com.talvario.sdk.internal.onecmt.SensorEngineEnablerImpl
import com.talvario.sdk.internal.onecmt.SensorEngineExt
import com.talvario.sdk.internal.onecmt.SensorEngineExtImpl
import com.talvario.sdk.internal.onecmt.SensorEngineFactory
import com.talvario.sdk.internal.onecmt.SensorEngineFactoryImpl
import com.talvario.sdk.internal.onecmt.SensorEngineIdProviderImpl
import com.talvario.sdk.internal.onecmt.SensorEngineNetworkErrorExtractorImpl
import com.talvario.sdk.internal.onecmt.SensorEngineOneCmtCoreLogger
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigRefresher
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigurationImpl
import com.talvario.sdk.internal.onecmt.SensorEngineSdkVersionsImpl
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxy
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxyImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sensorengine.IdProvider
import sensorengine.Logger
import sensorengine.NetworkErrorExtractor
import sensorengine.SdkConfiguration
import sensorengine.SdkVersions
import sensorengine.SensorEngine

@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
internal interface SensorEngineModule {

    /**
     * The engine factory and config factory bound here are used together in `provideSensorEngine`
     * and are not called elsewhere in this module.
     */
    @Binds
    fun bindSensorEngineFactory(x: SensorEngineFactoryImpl): SensorEngineFactory

    @Binds
    fun bindSensorEngineConfigFactory(x: SensorEngineConfigFactoryImpl): SensorEngineConfigFactory

    @Binds
    fun bindSensorEngineSdkConfiguration(x: SensorEngineSdkConfigurationImpl): SdkConfiguration

    @Binds
    fun bindSensorEngineSdkVersion(x: SensorEngineSdkVersionsImpl): SdkVersions

    @Binds
    fun bindSensorEngineIdProvider(x: SensorEngineIdProviderImpl): IdProvider

    @Binds
    fun bindSensorEngineLogger(x: SensorEngineOneCmtCoreLogger): Logger

    @Binds
    fun bindSensorEngineNetworkErrorExtractor(x: SensorEngineNetworkErrorExtractorImpl): NetworkErrorExtractor

    // The SDK configuration implementation also serves as the config refresher.
    @Binds
    fun bindSensorEngineSdkConfigRefresher(x: SensorEngineSdkConfigurationImpl): SensorEngineSdkConfigRefresher

    @Binds
    fun bindSensorEngineUploadConfigProxy(x: SensorEngineUploadConfigProxyImpl): SensorEngineUploadConfigProxy

    @Binds
    fun bindSensorEngineEnabler(x: SensorEngineEnablerImpl): SensorEngineEnabler

    @Binds
    fun bindSensorEngineExt(x: SensorEngineExtImpl): SensorEngineExt

    companion object {
        @Provides
        fun provideSensorEngineHardBrakeDetector(sensorEngine: SensorEngine) = sensorEngine.hardBrakeDetector

        @Provides
        fun provideSensorEngine(
            sensorEngineFactory: SensorEngineFactory,
            sensorEngineConfigFactory: SensorEngineConfigFactory
        ): SensorEngine = sensorEngineFactory.createSensorEngine(sensorEngineConfigFactory.create())

        @Provides
        fun provideSensorEngineTickFileUploadManager(sensorEngine: SensorEngine) = sensorEngine.tickFileUploadManager

        @Provides
        fun provideFilterEngineManager(sensorEngine: SensorEngine) = sensorEngine.filterEngineManager

        @Provides
        fun provideSensorEngineManualStateManager(sensorEngine: SensorEngine) = sensorEngine.manualStateManager
    }
}
