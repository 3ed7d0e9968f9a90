/*
 * Supplies a String identifier through a single getter.
 */
package com.talvario.mobilesdk.core.internal;

public interface IdProvider {
    String getId();
}
