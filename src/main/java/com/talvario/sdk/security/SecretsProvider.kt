package com.talvario.sdk.security

import io.reactivex.Observer

/**
 * The signed-in user's identifiers and secrets.
 */
interface SecretsProvider {
    /** The short user id; 0 while no user is signed in. */
    val userID: Long

    /** Null while no user is signed in. */
    val sessionId: String?

    /** Null while no user is signed in. */
    val userSecret: String?

    /** Delivers the short user id now and at each change (0 on sign-out). */
    fun subscribe(observer: Observer<Long>)
}
