/*
 * Hands out one SHA-256 MessageDigest per instance, the same object on every call.
 */
package com.talvario.mobilesdk.core.internal

import java.security.MessageDigest

internal class Sha256DigestProvider : DigestProvider {
    private val digest: MessageDigest = MessageDigest.getInstance("SHA-256")

    override fun getDigest(): MessageDigest = digest
}
