/*
 * Logs the tag whitelist once for each newly signed-in user. Authentication states are mapped to a
 * short user id, and every state other than LoggedIn becomes 0. Each positive id that differs from
 * the previous value triggers a whitelist tuple write through the whitelist manager.
 */
package com.talvario.sdk.internal.tag

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class TagWhitelistLogOnAuthUtilityImpl(
    private val authenticationManager: AuthenticationManager,
    private val tagWhiteListManager: TagWhitelistManager,
) : TagWhitelistLogOnAuthUtility {
    override fun runIn(scope: CoroutineScope) {
        // The collector runs until the given scope is cancelled, and each call to runIn starts
        // another collector.
        scope.launch {
            // distinctUntilChanged runs before filter, so a logout mapped to 0 sits between two
            // logins. For example, user 5, then logout, then user 5 logs twice, while repeated
            // LoggedIn emissions for user 5 log once.
            authenticationManager.state
                .map { state ->
                    when (state) {
                        is AuthenticationState.LoggedIn ->
                            state.shortUserId
                        else ->
                            0L
                    }
                }.distinctUntilChanged()
                .filter { shortUserId ->
                    shortUserId > 0L
                }.collect {
                    tagWhiteListManager.logWhiteListToTicks()
                }
        }
    }
}
