package com.talvario.sdk.internal.onecmt

import android.Manifest
import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.talvario.drivewell.util.DwServiceConfiguration
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.internal.di.CoreComponent
import com.talvario.mobilesdk.core.internal.di.CoreComponents
import com.talvario.sdk.InternalConfigExtensionsImpl
import com.talvario.sdk.internal.featureflags.FeatureFlagsImpl
import org.robolectric.Shadows.shadowOf
import sensorengine.EngineMode
import sensorengine.SensorEngine
import standin.server.SdkEndpoints
import standin.server.StandInServer

/**
 * The sensor engine as the SDK makes it (SensorEngineFactoryImpl over the SDK's id provider, logger, versions and
 * configuration, the configuration from SensorEngineConfigFactoryImpl), on a core of its own against the stand-in
 * server; [trueMotion] swaps only the engine mode.
 */
class EngineStart(val app: Application, trueMotion: Boolean = false) {
    val core: CoreComponent
    val engine: SensorEngine

    init {
        StandInServer.start()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1d2c3b4a596877")
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION)
        val service = DwServiceConfiguration(app)
        core = CoreComponents.factory().create(CmtCoreConfiguration(apiKey = "key", serverUrl = service.endpoint), app)
        val extensions = InternalConfigExtensionsImpl(app)
        val configuration = SensorEngineConfigFactoryImpl(service, extensions, FeatureFlagsImpl(extensions)).create()
        engine = SensorEngineFactoryImpl(app, SensorEngineIdProviderImpl(core.authenticationManager, core.appInfoManager), core.okHttpClient,
            SensorEngineNetworkErrorExtractorImpl(), SensorEngineOneCmtCoreLogger(), SensorEngineSdkVersionsImpl(core.localStore),
            SensorEngineSdkConfigurationImpl(extensions))
            .createSensorEngine(if (trueMotion) configuration.copy(engineMode = EngineMode.TrueMotionMode) else configuration)
    }

    suspend fun signIn(email: String) {
        SdkEndpoints.addAccount("email", email, "Test", "Driver")
        val id = UserIdentifier.Email(email)
        core.authenticationManager.requestPin(id)
        core.authenticationManager.login(id, SdkEndpoints.pinFor(email))
    }

    /** Runs the main looper (where the engine's coroutines run) until [done] holds or [millis] pass. */
    fun pumpUntil(millis: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }
}
