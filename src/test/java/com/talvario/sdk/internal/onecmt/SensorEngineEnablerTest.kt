package com.talvario.sdk.internal.onecmt

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.internal.di.CoreComponents
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sensorengine.SensorEngine
import standin.server.SdkEndpoints
import standin.server.StandInServer

/** The sensor-engine enabler job: the engine runs while a user is logged in. */
@RunWith(RobolectricTestRunner::class)
class SensorEngineEnablerTest {

    @Test
    fun engineIsEnabledOnLoginAndDisabledOnLogout(): Unit = runBlocking {
        StandInServer.start()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c0d11e4b7a5")
        val core = CoreComponents.factory().create(CmtCoreConfiguration(apiKey = "key", serverUrl = StandInServer.baseUrl()), context)
        // The sensor engine, recording each enableSensorEngine call.
        val calls = java.util.Collections.synchronizedList(mutableListOf<Boolean>())
        val engine = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SensorEngine::class.java)) { _, method, args ->
            if (method.name == "enableSensorEngine") calls.add(args[0] as Boolean)
            Unit
        } as SensorEngine
        val ext = SensorEngineExtImpl(engine)
        val scope = CoroutineScope(Dispatchers.Default)
        SensorEngineEnablerImpl(core.authenticationManager, ext).runIn(scope)

        withTimeout(10_000) { while (calls.isEmpty()) kotlinx.coroutines.delay(20) }
        SdkEndpoints.addAccount("email", "di@example.com", "Di", "Wu")
        val di = UserIdentifier.Email("di@example.com")
        core.authenticationManager.requestPin(di)
        core.authenticationManager.login(di, SdkEndpoints.pinFor("di@example.com"))
        withTimeout(10_000) { ext.enabled.first { it } }
        core.authenticationManager.logout()
        withTimeout(10_000) { while (calls.size < 3) kotlinx.coroutines.delay(20) }
        scope.cancel()

        assertEquals(listOf(false, true, false), calls)
    }
}
