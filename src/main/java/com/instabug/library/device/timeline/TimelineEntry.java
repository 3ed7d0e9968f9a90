/*
 * Base of every device-state timeline entry: it holds the timestamp, and each subclass's toJson
 * calls buildJson to get the {t, v} object and then adds its own keys.
 */
package com.instabug.library.device.timeline;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TimelineEntry implements Serializable {

    private double timestamp;

    public final void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public abstract JSONObject toJson() throws JSONException;

    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    public final JSONObject buildJson(Object obj) throws JSONException {
        JSONObject json = new JSONObject();
        // An entry whose timestamp was never set is written with t = 0.0.
        json.put("t", timestamp);
        json.put("v", obj);
        return json;
    }
}
