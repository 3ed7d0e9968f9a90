/*
 * Stand-in for the bug-report library's Survey (not served): its questions and answers, whether it
 * may be dismissed, its thank-you page (with the app-store rating) and its state.
 */
package com.instabug.survey.models;

import com.instabug.survey.targeting.i_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Survey {
    private final long id;
    private final String title;
    private final ArrayList<b_2> questions;
    private boolean dismissible = true;
    private boolean appStoreRatingEnabled;
    private String thankYouTitle;
    private String thankYouMessage;
    private boolean submitted;
    private boolean cancelled;
    private boolean showAgain = true;
    private int sessionCounter;
    private i_2 userInteraction;

    public Survey(long id, String title, ArrayList<b_2> questions) {
        this.id = id;
        this.title = title;
        this.questions = questions;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<b_2> getQuestions() {
        return questions;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public boolean isAppStoreRatingEnabled() {
        return appStoreRatingEnabled;
    }

    public void setAppStoreRatingEnabled(boolean enabled) {
        appStoreRatingEnabled = enabled;
    }

    public String getThankYouTitle() {
        return thankYouTitle;
    }

    public String getThankYouMessage() {
        return thankYouMessage;
    }

    public void setThankYou(String title, String message) {
        thankYouTitle = title;
        thankYouMessage = message;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean shouldShowAgain() {
        return showAgain;
    }

    public void incrementSessionCount() {
        sessionCounter++;
    }

    public int getSessionCounter() {
        return sessionCounter;
    }

    public i_2 getUserInteraction() {
        return userInteraction;
    }

    public void setUserInteraction(i_2 userInteraction) {
        this.userInteraction = userInteraction;
    }

    public JSONObject toJson() throws JSONException {
        JSONArray list = new JSONArray();
        for (b_2 question : questions) {
            list.put(question.toJson());
        }
        return new JSONObject().put("id", id).put("title", title).put("questions", list)
                .put("dismissible", dismissible).put("app_store_rating", appStoreRatingEnabled)
                .put("thanks_title", thankYouTitle).put("thanks_message", thankYouMessage)
                .put("submitted", submitted).put("cancelled", cancelled).put("session_counter", sessionCounter)
                .put("user_interaction", userInteraction == null ? null : userInteraction.toJson());
    }

    public static Survey fromJson(JSONObject json) throws JSONException {
        ArrayList<b_2> questions = new ArrayList<>();
        JSONArray list = json.getJSONArray("questions");
        for (int i = 0; i < list.length(); i++) {
            questions.add(b_2.fromJson(list.getJSONObject(i)));
        }
        Survey survey = new Survey(json.getLong("id"), json.optString("title"), questions);
        survey.dismissible = json.optBoolean("dismissible", true);
        survey.appStoreRatingEnabled = json.optBoolean("app_store_rating");
        survey.thankYouTitle = json.isNull("thanks_title") ? null : json.optString("thanks_title", null);
        survey.thankYouMessage = json.isNull("thanks_message") ? null : json.optString("thanks_message", null);
        survey.submitted = json.optBoolean("submitted");
        survey.cancelled = json.optBoolean("cancelled");
        survey.sessionCounter = json.optInt("session_counter");
        JSONObject interaction = json.optJSONObject("user_interaction");
        survey.userInteraction = interaction == null ? null : i_2.fromJson(interaction);
        return survey;
    }
}
