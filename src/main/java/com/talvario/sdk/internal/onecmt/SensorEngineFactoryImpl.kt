/*
 * Creates a sensor engine implementation and initializes it with the Android context, HTTP client,
 * id provider, logger, error extractor, versions and SDK configuration held by the factory, plus
 * the engine configuration passed on each call.
 */
package com.talvario.sdk.internal.onecmt

import android.content.Context
import sensorengine.IdProvider
import sensorengine.NetworkErrorExtractor
import sensorengine.Logger
import sensorengine.SdkConfiguration
import sensorengine.SdkVersions
import sensorengine.SensorEngine
import sensorengine.SensorEngineConfiguration
import com.dratetec.mobilesdk.sensorengine.tminternal.SensorEngineImpl
import okhttp3.OkHttpClient

internal class SensorEngineFactoryImpl(
    private val context: Context,
    private val idProvider: IdProvider,
    private val okHttpClient: OkHttpClient,
    private val networkErrorExtractor: NetworkErrorExtractor,
    private val logger: Logger,
    private val sdkVersions: SdkVersions,
    private val sdkConfiguration: SdkConfiguration,
) : SensorEngineFactory {
    override fun createSensorEngine(sensorEngineConfiguration: SensorEngineConfiguration): SensorEngine {
        // Each call returns a new, already initialized instance. initialize runs inside apply, so
        // the caller never receives the engine before its setup call.
        return SensorEngineImpl().apply {
            initialize(
                context,
                okHttpClient,
                idProvider,
                logger,
                sensorEngineConfiguration,
                networkErrorExtractor,
                sdkVersions,
                sdkConfiguration
            )
        }
    }
}
