/*
 * Single-method contract that maps one token string to another.
 */
package com.talvario.mobilesdk.core.internal;

public interface TokenTransformer {
    String transformToken(String str);
}
