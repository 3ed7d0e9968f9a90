package com.talvario.mobilesdk.core.api

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.internal.di.CoreComponent
import com.talvario.mobilesdk.core.internal.di.CoreComponents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.SdkEndpoints
import standin.server.StandInServer

/** The core built as CoreInitializer builds it: session refresh, expiry and legacy migration. */
@RunWith(RobolectricTestRunner::class)
class CoreSessionTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        StandInServer.start()
        context = ApplicationProvider.getApplicationContext()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c0d11e4b7a5")
    }

    private fun core(): CoreComponent {
        val component = CoreComponents.factory().create(
            CmtCoreConfiguration(apiKey = "key", serverUrl = StandInServer.baseUrl()), context)
        component.connectionManager.migrate()
        return component
    }

    private suspend fun CoreComponent.loggedIn(): AuthenticationState.LoggedIn = withTimeout(10_000) {
        authenticationManager.state.first { it is AuthenticationState.LoggedIn } as AuthenticationState.LoggedIn
    }

    @Test
    fun refreshReplacesTheSessionAndAnExpiredSessionLogsOut(): Unit = runBlocking {
        SdkEndpoints.addAccount("phone_number", "+15550100", "Bo", "Ng")
        val core = core()
        val bo = UserIdentifier.PhoneNumber("+15550100")
        core.authenticationManager.requestPin(bo)
        core.authenticationManager.login(bo, SdkEndpoints.pinFor("+15550100"))
        val first = core.loggedIn().extraFields["sessionId"] as String

        core.authenticationManager.refreshSessionId(first)
        val second = withTimeout(10_000) {
            core.authenticationManager.state.first { (it as? AuthenticationState.LoggedIn)?.extraFields?.get("sessionId") != first }
        } as AuthenticationState.LoggedIn
        val secondId = second.extraFields["sessionId"] as String
        assertNotEquals(first, secondId)
        assertEquals("+15550100", StandInServer.table("sessions")[secondId])

        StandInServer.table("sessions").remove(secondId)
        val call = Request.Builder().url(StandInServer.baseUrl() + "mobile/v3/deauthorize_device")
            .post("{}".toRequestBody("application/json".toMediaType())).build()
        val error = withContext(Dispatchers.IO) { runCatching { core.okHttpClient.newCall(call).execute() }.exceptionOrNull() }
        assertEquals(10, (error as ServerError).details?.errorCode)
        withTimeout(10_000) { core.authenticationManager.state.first { it == AuthenticationState.LoggedOut } }
    }

    @Test
    fun legacySessionInAppPreferencesIsMovedIntoTheCore(): Unit = runBlocking {
        val prefs = context.getSharedPreferences("CMT_prefs", Context.MODE_PRIVATE)
        prefs.edit().putString("session_id", "legacy-session").putString("user_id", "u-77")
            .putLong("short_user_id", 77L).putString("device_id", "LEGACY-DEVICE").commit()

        val core = core()

        val state = core.loggedIn()
        assertEquals("u-77", state.userId)
        assertEquals(77L, state.shortUserId)
        assertEquals("legacy-session", state.extraFields["sessionId"])
        assertEquals("LEGACY-DEVICE", core.appInfoManager.deviceId())
        assertFalse(prefs.contains("session_id"))
        assertTrue(prefs.contains("device_id"))
    }
}
