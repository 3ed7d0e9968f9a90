/*
 * Fakes successful AppServerResponse objects with no network call: success defaults are set first,
 * then the caller's changes.
 */
package com.talvario.sdk.util

import com.talvario.sdk.types.AppServerResponse

public fun AppServerResponse.initToSuccess() {
    httpCode = 200
    isSuccess = true
    rawBody = "{}"
}

/**
 * The response type needs a no-argument constructor, and block runs after initToSuccess, so
 * whatever it sets wins over the defaults.
 */
public inline fun <reified T : AppServerResponse> synthesizeResponse(block: T.() -> Unit): T =
    T::class.java.getDeclaredConstructor().newInstance().apply {
        initToSuccess()
        block()
    }
