package com.talvario.sdk.types;

/**
 * Compression of an uploaded body.
 */
public enum CompressionType {
    GZIP
}
