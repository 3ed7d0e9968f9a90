package com.talvario.sdk.internal.user

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.internal.di.CoreComponents
import com.talvario.sdk.security.OneCmtSecretsProvider
import com.talvario.sdk.util.DispatchersImpl
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.SdkEndpoints
import standin.server.StandInServer

/** The SDK's view of a PIN sign-in and sign-out: the broadcast user id and the secrets. */
@RunWith(RobolectricTestRunner::class)
class AuthStateChangeTest {

    @Test
    fun signInAndSignOutAreBroadcastAndTheSecretsFollowThem(): Unit = runBlocking {
        StandInServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c0d11e4b7a5")
        SdkEndpoints.addAccount("email", "cy@example.com", "Cy", "Ott")
        val core = CoreComponents.factory().create(
            CmtCoreConfiguration(apiKey = "key", serverUrl = StandInServer.baseUrl()), context)
        val auth = core.authenticationManager
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val sent = Collections.synchronizedList(mutableListOf<Long>())
        OneCmtAuthStateChangeNotifierImpl(auth, object : BroadcastSender {
            override fun sendAuthStateChanged(shortUserId: Long) {
                sent.add(shortUserId)
            }
        }).runIn(scope)
        val secrets = OneCmtSecretsProvider(auth, scope, DispatchersImpl())

        val cy = UserIdentifier.Email("cy@example.com")
        auth.requestPin(cy)
        auth.login(cy, SdkEndpoints.pinFor("cy@example.com"))
        val loggedIn = withTimeout(10_000) { auth.state.first { it is AuthenticationState.LoggedIn } } as AuthenticationState.LoggedIn
        withTimeout(10_000) { while (sent.lastOrNull() != loggedIn.shortUserId || secrets.userID != loggedIn.shortUserId) delay(20) }
        assertEquals(loggedIn.shortUserId, secrets.userID)
        assertEquals(loggedIn.extraFields["sessionId"], secrets.sessionId)

        auth.logout()
        withTimeout(10_000) { while (sent.lastOrNull() != 0L || secrets.userID != 0L) delay(20) }
        assertNull(secrets.sessionId)
        scope.cancel()
    }
}
