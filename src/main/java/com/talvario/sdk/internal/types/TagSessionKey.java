package com.talvario.sdk.internal.types;

/**
 * A session key the server issued for a tag (base64), with its hash; only the hash is printed.
 */
public class TagSessionKey {
    public final String key;
    public final String hash;

    public TagSessionKey(String key, String hash) {
        this.key = key;
        this.hash = hash;
    }

    @Override
    public String toString() {
        return String.valueOf(hash);
    }
}
