/*
 * Groups a survey's targeting criteria: condition lists for primitive types, custom attributes and
 * user events, a list of events, a trigger, a frequency rule and an operator string that defaults
 * to "and". The constructor gives every member a non-null starting value. fromJson replaces only
 * the members whose key is present, so missing keys keep those defaults. toJson writes every
 * member back under the same keys through each nested type's own serialization.
 */
package com.instabug.survey.targeting;

import androidx.appcompat.widget.n;

import com.instabug.library.internal.storage.cache.Cacheable;
import com.instabug.library.util.filters.Filters;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TargetingRules implements Cacheable, Serializable {

    private ArrayList<SurveyCondition> primitiveAttributes;
    private ArrayList<SurveyCondition> customAttributes;
    private ArrayList<SurveyEvent> events;
    private ArrayList<SurveyCondition> userEvents;
    private Trigger trigger;
    private FrequencyRule frequency;
    /**
     * Kept as "and" whenever the parsed JSON has no operator key.
     */
    private String operator = "and";


    /**
     * Filled before any parsing so that getters and toJson work on a fresh instance; the default
     * FrequencyRule has interval 0, which its getter reports as 30.
     */
    public TargetingRules() {
        primitiveAttributes = new ArrayList<>();
        customAttributes = new ArrayList<>();
        events = new ArrayList<>();
        userEvents = new ArrayList<>();
        trigger = new Trigger();
        frequency = new FrequencyRule();
    }

    @Override
    public final void fromJson(String json) throws JSONException {
        // Each present key replaces the whole member rather than merging into it; a present key
        // holding the wrong JSON type throws, leaving members parsed earlier in this order already
        // replaced.
        final JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("primitive_types")) {
            primitiveAttributes = SurveyCondition.fromJsonArray(jsonObject.getJSONArray("primitive_types"));
        }

        if (jsonObject.has("custom_attributes")) {
            customAttributes = SurveyCondition.fromJsonArray(jsonObject.getJSONArray("custom_attributes"));
        }

        if (jsonObject.has("user_events")) {
            userEvents = SurveyCondition.fromJsonArray(jsonObject.getJSONArray("user_events"));
        }

        if (jsonObject.has("events")) {
            events = SurveyEvent.fromJsonArray(jsonObject.getJSONArray("events"));
        }

        if (jsonObject.has("operator")) {
            operator = jsonObject.getString("operator");
        }

        if (jsonObject.has("trigger")) {
            // Nested objects are turned back into strings because Trigger.fromJson and
            // FrequencyRule.fromJson take strings.
            trigger = Trigger.fromJson(jsonObject.getJSONObject("trigger").toString());
        }

        if (jsonObject.has("frequency")) {
            frequency = FrequencyRule.fromJson(jsonObject.getJSONObject("frequency").toString());
        }
    }

    /**
     * The primitive conditions go through the Filters chain with a new n instance and the result
     * is cast to ArrayList; the field itself is not reassigned.
     */
    public final ArrayList<SurveyCondition> getFilteredPrimitiveAttributes() {
        return (ArrayList<SurveyCondition>) Filters.applyOn(primitiveAttributes).
                apply(new n()).thenGet();
    }

    /**
     * Setters accept null; a null condition list set here still serializes, as an empty array,
     * because SurveyCondition.toJsonArray checks for null.
     */
    public final void setPrimitiveAttributes(ArrayList<SurveyCondition> primitiveAttributes) {
        this.primitiveAttributes = primitiveAttributes;
    }

    public final void setCustomAttributes(ArrayList<SurveyCondition> customAttributes) {
        this.customAttributes = customAttributes;
    }

    public final void setEvents(ArrayList<SurveyEvent> events) {
        this.events = events;
    }

    public final void setUserEvents(ArrayList<SurveyCondition> userEvents) {
        this.userEvents = userEvents;
    }

    public final ArrayList<SurveyEvent> getEvents() {
        return events;
    }

    public final String getOperator() {
        return operator;
    }

    public final void setOperator(String operator) {
        this.operator = operator;
    }

    public final Trigger getTrigger() {
        return trigger;
    }

    public final ArrayList<SurveyCondition> getCustomAttributes() {
        return customAttributes;
    }

    public final ArrayList<SurveyCondition> getUserEvents() {
        return userEvents;
    }

    public final FrequencyRule getFrequency() {
        return frequency;
    }

    @Override
    public final String toJson() throws JSONException {

        // Frequency is nested as a JSON object, and a null operator set through setOperator is
        // dropped by put rather than written.
        return new JSONObject()
                .put("primitive_types", SurveyCondition.toJsonArray(primitiveAttributes))
                .put("custom_attributes", SurveyCondition.toJsonArray(customAttributes))
                .put("user_events", SurveyCondition.toJsonArray(userEvents))
                .put("events", SurveyEvent.toJsonArray(events))
                .put("trigger", trigger.toJson())
                .put("frequency", frequency.toJson())
                .put("operator", operator)
                .toString();
    }


}
