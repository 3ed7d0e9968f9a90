/*
 * Stand-in for the bug-report library's Cacheable (not served): a model kept as JSON text.
 */
package com.instabug.library.internal.storage.cache;

import org.json.JSONException;

public interface Cacheable {
    String toJson() throws JSONException;

    void fromJson(String json) throws JSONException;
}
