/*
 * Redacts personal strings by keeping at most four characters of either the raw input or its
 * SHA-256-based token; every masking variant delegates to hashValue.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.util.HashingTokenTransformer

internal object DefaultPiiRedacter : PiiRedacter {
    private const val VISIBLE_CHARS = 4

    private val hasher: TokenTransformer =
        HashingTokenTransformer(
        digestProvider = Sha256DigestProvider(),
    )

    /**
     * For "abcdef" this returns "abcd"; inputs shorter than four characters come back whole.
     */
    override fun truncate(input: String): String = input.take(VISIBLE_CHARS)

    override fun hashValue(input: String): String {
        // Empty input returns unchanged without being hashed.
        if (input.isEmpty()) return input

        val token = hasher.transformToken(input)
        return token.take(VISIBLE_CHARS)
    }

    override fun maskValue(input: String): String = hashValue(input)

    /**
     * For "abcdef" this returns "cdef".
     */
    override fun lastFour(input: String): String = input.takeLast(VISIBLE_CHARS)

    override fun maskIdentifier(input: String): String = hashValue(input)

    override fun maskText(input: String): String = hashValue(input)
}
