/*
 * Stand-in for the bug-report library's survey question (minified com.instabug.survey.models.b_2,
 * not served): f() id, h() text, getType() its kind, a() the answer, c() sets it.
 */
package com.instabug.survey.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class b_2 implements Serializable {
    public static final int TYPE_STAR_RATING = 2;
    public static final int TYPE_NPS = 3;

    private final long id;
    private final String title;
    private final int type;
    private String answer;

    public b_2(long id, String title, int type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public long f() {
        return id;
    }

    public String h() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String a() {
        return answer;
    }

    public void c(String answer) {
        this.answer = answer;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", id).put("title", title).put("type", type).put("answer", answer);
    }

    public static b_2 fromJson(JSONObject json) {
        b_2 question = new b_2(json.optLong("id"), json.optString("title"), json.optInt("type"));
        question.answer = json.isNull("answer") ? null : json.optString("answer", null);
        return question;
    }
}
