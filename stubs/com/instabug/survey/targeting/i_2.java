/*
 * Stand-in for the bug-report library's user interaction with a survey (minified
 * com.instabug.survey.targeting.i_2, not served): which user did what with which survey, with the
 * survey's state for that user.
 */
package com.instabug.survey.targeting;

import org.json.JSONException;
import org.json.JSONObject;

public class i_2 {
    public final long surveyId;
    public final String uuid;
    public final int actionType;
    public final SurveyState state;

    public i_2(long surveyId, String uuid, int actionType, SurveyState state) {
        this.surveyId = surveyId;
        this.uuid = uuid;
        this.actionType = actionType;
        this.state = state;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("survey_id", surveyId).put("uuid", uuid).put("action_type", actionType)
                .put("shown", state.isShown()).put("submitted", state.isSubmitted()).put("dismissed", state.isDismissed())
                .put("show_count", state.getShowCount()).put("last_shown_time", state.getLastShownTime());
    }

    public static i_2 fromJson(JSONObject json) throws JSONException {
        SurveyState state = new SurveyState((int) json.getLong("survey_id"));
        state.setShown(json.optBoolean("shown"));
        state.setSubmitted(json.optBoolean("submitted"));
        state.setDismissed(json.optBoolean("dismissed"));
        state.setShowCount(json.optInt("show_count"));
        state.setLastShownTime(json.optLong("last_shown_time"));
        return new i_2(json.getLong("survey_id"), json.getString("uuid"), json.optInt("action_type"), state);
    }
}
