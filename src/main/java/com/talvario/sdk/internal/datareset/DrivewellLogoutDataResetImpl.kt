/*
 * Clears locally stored data whenever the user logs out. runIn collects the authentication
 * manager's state flow in the given scope, keeps only LoggedOut states, and for each one clears
 * the PassThru HTTP cache and then the injected shared preferences. Collection runs only while
 * that scope is active.
 */
package com.talvario.sdk.internal.datareset

import android.content.SharedPreferences
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.internal.di.SpSharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class DrivewellLogoutDataResetImpl(
    private val authenticationManager: AuthenticationManager,
    private val passThruRequester: PassThruRequester,
    @SpSharedPreferences private val sharedPreferences: SharedPreferences,
) : LogoutDataReset {
    companion object {
        private const val TAG = "DrivewellLogoutDataResetImpl"
    }

    private fun clearPassThruHttpCache() {
        try {
            // Any Throwable thrown here is caught and logged, so a cache failure never stops the
            // preference wipe that follows.
            passThruRequester.clearHttpCache()
            CLog.v(TAG, "PassThruRequester cleared HttpCache")
        } catch (e: Throwable) {
            CLog.e(TAG, "deauthorize: failed to clear PassThru HTTP cache", e)
        }
    }

    private fun clearSharedPreferences() {
        // clear() removes every key in this preferences file, and apply() commits the change in
        // memory at once while writing to disk in the background.
        sharedPreferences.edit().clear().apply()
        CLog.i(TAG, "deauthorize: shared preferences cleared")
    }

    override fun runIn(scope: CoroutineScope) {
        authenticationManager.state
            .filter { it is AuthenticationState.LoggedOut }
            .onEach {
                // The cache is cleared first. Because its errors are caught, the next line always
                // runs.
                clearPassThruHttpCache()
                clearSharedPreferences()
            }
            .launchIn(scope)
    }
}
