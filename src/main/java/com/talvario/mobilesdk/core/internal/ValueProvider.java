/*
 * Supplies one String value through a single getter.
 */
package com.talvario.mobilesdk.core.internal;

public interface ValueProvider {
    String getValue();
}
