/*
 * Stand-in for the bug-report library's feature request (minified
 * com.instabug.featuresrequest.d.b_2, not served): x() title, w() status, a() status colour,
 * h() comments, t() votes, n() date, A() whether this user voted; i() and g() set the last two.
 */
package com.instabug.featuresrequest.d;

import org.json.JSONObject;

public class b_2 {
    public enum Status {
        Open,
        Planned,
        InProgress,
        MaybeLater,
        Completed
    }

    private final long id;
    private final String title;
    private final Status status;
    private final String colorCode;
    private final int commentsCount;
    private final long date;
    private int votes;
    private boolean liked;

    public b_2(long id, String title, Status status, String colorCode, int commentsCount, int votes, long date, boolean liked) {
        this.id = id;
        this.title = title;
        this.status = status;
        this.colorCode = colorCode;
        this.commentsCount = commentsCount;
        this.votes = votes;
        this.date = date;
        this.liked = liked;
    }

    public static b_2 fromJson(JSONObject json) {
        String color = json.optString("color_code", "");
        return new b_2(json.optLong("id"), json.optString("title"), Status.values()[json.optInt("status")],
                color.isEmpty() ? null : color, json.optInt("comments_count"), json.optInt("likes_count"),
                json.optLong("date"), json.optBoolean("liked"));
    }

    public long getId() {
        return id;
    }

    public String x() {
        return title;
    }

    public Status w() {
        return status;
    }

    public String a() {
        return colorCode;
    }

    public int h() {
        return commentsCount;
    }

    public int t() {
        return votes;
    }

    public long n() {
        return date;
    }

    public Boolean A() {
        return liked;
    }

    public void i(int votes) {
        this.votes = votes;
    }

    public void g(boolean liked) {
        this.liked = liked;
    }
}
