/*
 * Stand-in for the bug-report library's SDK log entry (minified com.instabug.library.model.c_2,
 * not served): one line of the log files.
 */
package com.instabug.library.model;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 {
    public final String tag;
    public final String message;
    public final long timestamp;
    public final String details;

    public c_2(String tag, String message, long timestamp, String details) {
        this.tag = tag;
        this.message = message;
        this.timestamp = timestamp;
        this.details = details;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("t", tag).put("m", message).put("ts", timestamp).put("d", details).toString();
        } catch (JSONException e) {
            return tag + " " + message;
        }
    }
}
