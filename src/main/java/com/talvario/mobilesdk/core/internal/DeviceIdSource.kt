/*
 * Derives a stable device identifier by hashing device-specific and app-specific strings into a
 * UUID-formatted string.
 */
package com.talvario.mobilesdk.core.internal

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Locale
import java.util.UUID

internal class DeviceIdSource(
    private val crypto: DigestProvider,
    private val secureSettings: StringTransformer,
    @ExposedApi private val packageName: String,
) : SessionTokenSource {
    // Hashes android id, package name and salt, and formats the first 16 digest bytes as an uppercase UUID
    override suspend fun fetchSessionToken(): String =
        buildString {
            // The value comes from the injected StringTransformer under the key android_id.
            append(secureSettings.transform("android_id"))
            append(packageName)
            // The same three inputs always produce the same identifier. The digest must be at
            // least 16 bytes long, or reading two longs from it throws.
            append(digestSalt)
        }.toByteArray(Charset.defaultCharset())
            .let(crypto.getDigest()::digest)
            .let { bytes ->
                ByteBuffer.wrap(bytes).let { it.getLong() to it.getLong() }
            }.let { (high, low) ->
                UUID(high, low)
            }.toString().uppercase(Locale.US)

    companion object {
        // Changing this salt changes every identifier this class produces.
        private const val digestSalt = "7n}.w<vw!UE4Pqa"
    }
}
