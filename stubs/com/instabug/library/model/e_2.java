/*
 * Stand-in for the bug-report library's logging settings (minified com.instabug.library.model.e_2,
 * not served): the level a (0 = off, 1 = files kept, 2 = logs collected) from the feature JSON.
 */
package com.instabug.library.model;

import org.json.JSONException;
import org.json.JSONObject;

public class e_2 {
    public int a;

    public void a(JSONObject json) {
        a = json.optInt("level", 0);
    }

    public void fromJson(String json) throws JSONException {
        a(new JSONObject(json));
    }
}
