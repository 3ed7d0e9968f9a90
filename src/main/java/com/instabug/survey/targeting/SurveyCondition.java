/*
 * Represents one targeting condition as three strings (key, operator and value) and converts
 * single conditions and lists of them to and from JSON. List parsing feeds each element, turned
 * back into a string, through the per-object fromJson. List writing reparses each condition's
 * toJson string into a JSONObject before adding it. Missing or null fields stay null on both
 * sides.
 */
package com.instabug.survey.targeting;

import com.instabug.library.internal.storage.cache.Cacheable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyCondition implements Cacheable, Serializable {

    private String key;
    private String operator;
    private String value;

    /**
     * @param jsonArray json array
     * @return List of SurveyConditions
     * @throws JSONException exception while parsing json array
     */
    public static ArrayList<SurveyCondition> fromJsonArray(JSONArray jsonArray) throws JSONException {
        ArrayList<SurveyCondition> surveyConditions = new ArrayList<>();
        // Each element is re-serialized because fromJson takes a String; an element that is not a
        // JSON object makes getJSONObject throw, and the whole list parse fails.
        for (int i = 0; i < jsonArray.length(); i++) {
            SurveyCondition condition = new SurveyCondition();
            condition.fromJson(jsonArray.getJSONObject(i).toString());
            surveyConditions.add(condition);
        }
        return surveyConditions;
    }

    public static JSONArray toJsonArray(ArrayList<SurveyCondition> conditions) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // A null list yields an empty JSON array rather than an exception.
        if (conditions != null) {
            for (int i = 0; i < conditions.size(); i++) {
                JSONObject jsonObject = new JSONObject(conditions.get(i).toJson());
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }

    public final String getKey() {
        return key;
    }

    public final String getOperator() {
        return operator;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public final void fromJson(String json) throws JSONException {
        // Keys that are absent leave their field unchanged, which is null on a freshly built
        // condition.
        JSONObject jsonObject = new JSONObject(json);

        if (jsonObject.has("key")) {
            key = jsonObject.getString("key");
        }

        if (jsonObject.has("value")) {
            value = jsonObject.getString("value");
        }

        if (jsonObject.has("operator")) {
            operator = jsonObject.getString("operator");
        }
    }

    @Override
    public final String toJson() throws JSONException {
        // JSONObject.put with a null value removes the key, so null fields are omitted here and
        // come back null when parsed again.
        return (new JSONObject())
                .put("key", key)
                .put("value", value)
                .put("operator", operator)
                .toString();
    }

    @Override
    public final String toString() {
        // For key "os", operator "equal" and value "x" this gives "(key: os) equal (value: x)";
        // null fields print as "null".
        return "(key: " + key + ") " + operator + " (value: " + value + ")";
    }
}
