package com.talvario.mobilesdk.core.api

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.talvario.drivewell.util.DwServiceConfiguration
import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.sdk.Sdk
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.SdkEndpoints
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class CmtCorePinLoginTest {

    @Test
    fun pinRequestedThenCheckedStoresTheSessionAndAWrongPinIsReported(): Unit = runBlocking {
        StandInServer.start()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A device always has an android id; Robolectric's has none.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c0d11e4b7a5")
        SdkEndpoints.addAccount("email", "ann@example.com", "Ann", "Lee")
        // CmtCore starts once per process, from Sdk.init as DwApplication calls it.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        Sdk.init(context, DwServiceConfiguration(context))
        val auth = CmtCore.authenticationManager
        if (auth.state.first() is AuthenticationState.LoggedIn) auth.logout()
        val ann = UserIdentifier.Email("ann@example.com")

        auth.requestPin(ann)
        try {
            auth.login(ann, "not-the-pin")
            fail("a wrong PIN must fail")
        } catch (expected: InvalidPinError) {
        }

        auth.requestPin(ann)
        auth.login(ann, SdkEndpoints.pinFor("ann@example.com"))

        val state = withTimeout(10_000) { auth.state.first { it is AuthenticationState.LoggedIn } }
        val sessionId = (state as AuthenticationState.LoggedIn).extraFields["sessionId"]
        assertEquals("ann@example.com", StandInServer.table("sessions")[sessionId])
        assertTrue(StandInServer.receivedAt("/mobile/v3/login_step2").last().getHeader("X-Cmt-Deviceid")!!.isNotEmpty())
    }
}
