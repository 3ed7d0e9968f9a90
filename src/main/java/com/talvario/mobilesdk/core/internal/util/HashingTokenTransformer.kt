package com.talvario.mobilesdk.core.internal.util

import com.talvario.mobilesdk.core.internal.DigestProvider
import com.talvario.mobilesdk.core.internal.TokenTransformer

/** Hex of the digest of the input. */
class HashingTokenTransformer(private val digestProvider: DigestProvider) : TokenTransformer {
    override fun transformToken(input: String): String =
        digestProvider.digest.digest(input.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
