/*
 * Hands out a MessageDigest instance for callers that need to hash data.
 */
package com.talvario.mobilesdk.core.internal;

import java.security.MessageDigest;

public interface DigestProvider {
    MessageDigest getDigest();
}
