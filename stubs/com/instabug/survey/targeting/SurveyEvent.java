/*
 * Stand-in for the bug-report library's survey event rule (not served): one entry of the "events"
 * section of a survey's targeting rules, kept as the server sent it and written back the same.
 */
package com.instabug.survey.targeting;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyEvent implements Serializable {
    private String json;

    public static ArrayList<SurveyEvent> fromJsonArray(JSONArray jsonArray) throws JSONException {
        ArrayList<SurveyEvent> events = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            SurveyEvent event = new SurveyEvent();
            event.json = jsonArray.getJSONObject(i).toString();
            events.add(event);
        }
        return events;
    }

    public static JSONArray toJsonArray(ArrayList<SurveyEvent> events) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (events != null) {
            for (SurveyEvent event : events) {
                jsonArray.put(new JSONObject(event.json));
            }
        }
        return jsonArray;
    }
}
