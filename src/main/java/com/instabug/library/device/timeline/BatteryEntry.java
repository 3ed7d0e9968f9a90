/*
 * Timeline entry for one battery reading, written as the shared t/v pair with the level as v, plus
 * a plugged flag.
 */
package com.instabug.library.device.timeline;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryEntry extends TimelineEntry {

    private float   level;
    private boolean plugged;

    public BatteryEntry(float level, boolean plugged) {
        this.level = level;
        this.plugged = plugged;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = buildJson(level);
        // JSONObject.put returns the same object, so this returns the buildJson result with
        // plugged added.
        return json.put("plugged", plugged);
    }
}
