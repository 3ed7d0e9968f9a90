/*
 * Stand-in for the bug-report library's survey trigger (not served): the "trigger" section of a
 * survey's targeting rules, kept as the server sent it and written back the same.
 */
package com.instabug.survey.targeting;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Trigger implements Serializable {
    private String json = "{}";

    public static Trigger fromJson(String json) throws JSONException {
        Trigger trigger = new Trigger();
        trigger.json = new JSONObject(json).toString();
        return trigger;
    }

    public final JSONObject toJson() throws JSONException {
        return new JSONObject(json);
    }
}
