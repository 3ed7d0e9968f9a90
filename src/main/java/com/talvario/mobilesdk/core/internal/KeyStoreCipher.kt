/*
 * Decrypts Base64 text produced with an AES-GCM key held in the Android key store under a fixed
 * alias, returning the UTF-8 plaintext.
 */
package com.talvario.mobilesdk.core.internal

import android.annotation.SuppressLint
import android.util.Base64
import java.nio.ByteBuffer
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * Class responsible for basic interaction with key store.
 * Decrypts data with the key held in the key store.
 */
@SuppressLint("NewApi")
internal class KeyStoreCipher : KeyStoreHelper {

    override fun decrypt(encrypted: String): String {
        val encryptedData = Base64.decode(encrypted, Base64.NO_WRAP)
        val decodedBytes = decryptBytes(encryptedData)
        return String(decodedBytes, Charsets.UTF_8)
    }

    private fun decryptBytes(bytes: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        val keyStore: KeyStore? = KeyStore.getInstance(ANDROID_KEY_STORE)

        if (keyStore == null)
            throw Exception("Key store is null")

        keyStore.load(null)
        val key = keyStore.getKey(KEY_ALIAS, null)

        val encryptedData = bytes.copyOf()
        val buffer = ByteBuffer.wrap(encryptedData)

        // Expected layout is one length byte, that many IV bytes, then the ciphertext with its GCM
        // tag; e.g. a first byte of 12 reads a 12-byte IV and treats every remaining byte as
        // ciphertext.
        val ivSize = buffer.get().toInt()
        val iv = ByteArray(ivSize)
        buffer.get(iv)

        val encryptedContent = ByteArray(buffer.remaining())
        buffer.get(encryptedContent)

        // The 128 here is the GCM authentication tag length in bits, so doFinal fails with
        // AEADBadTagException if the data or tag does not match the key.
        val spec = GCMParameterSpec(KEY_SIZE_BITS, iv)
        cipher.init(Cipher.DECRYPT_MODE, key, spec)

        return cipher.doFinal(encryptedContent)
    }

    companion object {
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val KEY_SIZE_BITS = 128
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        private const val KEY_ALIAS = "CMT_USER_SECRET_KEY_ALIAS"
    }
}
