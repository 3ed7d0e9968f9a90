/*
 * Holds a survey's display-frequency rule: a numeric type and an interval, parsed from and written
 * to JSON under frequency_type and showing_surveys_interval. The interval falls back to 30 when
 * the key is missing at parse time, or when the stored value is zero or negative at read time.
 */
package com.instabug.survey.targeting;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FrequencyRule implements Serializable {

    private int frequencyType;

    private int showingSurveysInterval;

    public static FrequencyRule fromJson(String json) throws JSONException {
        FrequencyRule rule = new FrequencyRule();

        JSONObject jsonObject = new JSONObject(json);

        // Without frequency_type the type stays 0, so neither isFrequencyTypeOne nor
        // isFrequencyTypeTwo is true.
        if (jsonObject.has("frequency_type")) {
            rule.frequencyType = jsonObject.getInt("frequency_type");
        }

        // optInt gives 30 only when the key is missing or not numeric; an explicit 0 or negative
        // value is stored as is and replaced later by the getter.
        rule.showingSurveysInterval = jsonObject.optInt("showing_surveys_interval", 30);

        return rule;
    }

    /**
     * The getter writes the default back into the field, so a toJson after it emits 30 instead of
     * the earlier non-positive value.
     */
    public final int getShowingSurveysInterval() {
        //30 is the default value
        if (showingSurveysInterval <= 0) showingSurveysInterval = 30;

        return showingSurveysInterval;
    }

    public final int getFrequencyType() {
        return frequencyType;
    }

    public final boolean isFrequencyTypeTwo() {
        return frequencyType == 2;
    }

    public final boolean isFrequencyTypeOne() {
        return frequencyType == 1;
    }

    public final JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("frequency_type", frequencyType)
                .put("showing_surveys_interval", showingSurveysInterval);
    }
}
