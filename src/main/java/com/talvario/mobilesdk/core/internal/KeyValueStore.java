/*
 * String key-value storage: read every entry as one map, or store a single pair.
 */
package com.talvario.mobilesdk.core.internal;

import java.util.Map;

public interface KeyValueStore {
    Map<String, String> getAll();

    void put(String key, String value);
}
