package com.talvario.sdk.util;

import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

/**
 * String helpers of the SDK's logs: shortened ids, hex dumps, one-way hashes of device addresses
 * and readable forms of collections and intents.
 */
public final class StringUtils {
    private static final int SHORT_LENGTH = 8;

    private StringUtils() {
    }

    public static String getShortenedString(String value) {
        return getShortenedString(value, SHORT_LENGTH);
    }

    /** The first length characters of value (all of it when shorter); null stays null. */
    public static String getShortenedString(String value, int length) {
        return value == null || value.length() <= length ? value : value.substring(0, length);
    }

    public static String getHex(byte[] bytes) {
        return getHex(bytes, "");
    }

    /**
     * Each byte as two upper-case hex digits, joined by separator (none when it is null); null
     * bytes give "null".
     */
    public static String getHex(byte[] bytes, String separator) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    /** The bytes of a hex string written by getHex with no separator (either case). */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** SHA-256 of the UTF-8 bytes as upper-case hex; null gives null. */
    public static String hash(String value) {
        if (value == null) {
            return null;
        }
        try {
            return getHex(MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A collection as [a, b], an intent as its action with its extras, anything else as toString. */
    public static String getString(Object value) {
        if (value instanceof Collection) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (Collection<?>) value) {
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(item);
            }
            return sb.append(']').toString();
        }
        if (value instanceof Intent) {
            Intent intent = (Intent) value;
            StringBuilder sb = new StringBuilder(String.valueOf(intent.getAction()));
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    sb.append(' ').append(key).append('=').append(extras.get(key));
                }
            }
            return sb.toString();
        }
        return String.valueOf(value);
    }
}
