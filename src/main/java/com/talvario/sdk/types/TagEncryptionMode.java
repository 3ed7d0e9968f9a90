package com.talvario.sdk.types;

/**
 * When traffic with a tag is encrypted.
 */
public enum TagEncryptionMode {
    NEVER, OPTIONAL, ALWAYS
}
