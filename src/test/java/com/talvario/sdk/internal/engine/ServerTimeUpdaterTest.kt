package com.talvario.sdk.internal.engine

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.internal.di.CoreComponents
import com.talvario.sdk.Fe
import com.talvario.sdk.FeConfigFactory
import com.talvario.sdk.internal.featureflags.FeatureFlags
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sensorengine.FilterConfig
import sensorengine.FilterEngineManager
import sensorengine.ManualStateManager
import standin.server.SdkEndpoints
import standin.server.StandInServer

/** The server time job: X-Cmt-Timestamp of an app-server answer reaches the filter engine. */
@RunWith(RobolectricTestRunner::class)
class ServerTimeUpdaterTest {

    @Test
    fun serverTimeOfAnAnswerIsPushedIntoTheFilterEngine(): Unit = runBlocking {
        StandInServer.start()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c0d11e4b7a5")
        val core = CoreComponents.factory().create(CmtCoreConfiguration(apiKey = "key", serverUrl = StandInServer.baseUrl()), context)
        // The sensor engine's filter engine, recording what it is given.
        val pushed = mutableListOf<Long>()
        val engine = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FilterEngineManager::class.java)) { _, method, args ->
            if (method.name == "pushServerTimestamp") pushed.add(args[0] as Long)
            null
        } as FilterEngineManager
        // The engine the SDK's start made stays the process's one for later tests.
        val sdkEngine = Fe.engine
        val filterEngine = FilterEngineOneCmt(
            engine,
            object : FeConfigFactory {
                override fun create(skipDc1Data: Boolean) = FilterConfig(null, -1, false, false, false, skipDc1Data)
            },
            object : FeatureFlags {
                override val dataCollectionOneCmt = true
            },
            object : ManualStateManager {
                override fun setDrivingState(state: DrivingState) {}
            },
        )
        val scope = CoroutineScope(Dispatchers.Unconfined)
        ServerTimeUpdaterImpl(core.locationRepository, filterEngine).runIn(scope)

        SdkEndpoints.addAccount("email", "cy@example.com", "Cy", "Ro")
        val cy = UserIdentifier.Email("cy@example.com")
        core.authenticationManager.requestPin(cy)
        core.authenticationManager.login(cy, SdkEndpoints.pinFor("cy@example.com"))
        val response = withContext(Dispatchers.IO) {
            core.okHttpClient.newCall(Request.Builder().url(StandInServer.baseUrl() + "mobile/v3/get_config").build()).execute()
        }
        response.close()
        scope.cancel()
        Fe.engine = sdkEngine

        assertEquals(listOf(response.header("X-Cmt-Timestamp")!!.toLong()), pushed)
    }
}
