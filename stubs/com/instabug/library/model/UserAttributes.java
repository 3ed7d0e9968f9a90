/*
 * Stand-in for the bug-report library's UserAttributes model (not served): the attributes as a
 * key/value map and the time to live, in seconds, of a synced set, read from the server's JSON.
 */
package com.instabug.library.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class UserAttributes {
    private final HashMap<String, String> map = new HashMap<>();
    private long ttl;

    public void fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        ttl = object.optLong("ttl", 0L);
        JSONObject attributes = object.optJSONObject("attributes");
        if (attributes != null) {
            Iterator<String> keys = attributes.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, attributes.getString(key));
            }
        }
    }

    public long getTtl() {
        return ttl;
    }

    public HashMap<String, String> getMap() {
        return map;
    }
}
