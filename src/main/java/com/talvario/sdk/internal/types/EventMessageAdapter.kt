package com.talvario.sdk.internal.types

/**
 * Where messages of one kind are posted.
 */
interface EventMessageAdapter {
    val path: String
}
