/*
 * Stand-in for the bug-report library's EncryptionManager (not served): AES-GCM with a key made
 * once per install and kept in the library's preferences; the output is Base64 of IV + data.
 */
package com.instabug.library.encryption;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.instabug.library.Instabug;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptionManager {
    private EncryptionManager() {
    }

    private static synchronized SecretKeySpec key() {
        SharedPreferences prefs = Instabug.getApplicationContext().getSharedPreferences("instabug", Context.MODE_PRIVATE);
        String stored = prefs.getString("ib_log_key", null);
        if (stored == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            stored = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString("ib_log_key", stored).commit();
        }
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }

    public static byte[] encrypt(byte[] data) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(data);
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.encode(out, Base64.NO_WRAP);
    }

    public static byte[] decrypt(byte[] data) throws Exception {
        byte[] raw = Base64.decode(data, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, raw, 0, 12));
        return cipher.doFinal(raw, 12, raw.length - 12);
    }
}
