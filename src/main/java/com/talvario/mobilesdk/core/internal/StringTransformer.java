/*
 * Maps one String to another through a single transform call.
 */
package com.talvario.mobilesdk.core.internal;

public interface StringTransformer {
    String transform(String value);
}
