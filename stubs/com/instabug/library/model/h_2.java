/*
 * Stand-in for the bug-report library's cached user attribute (minified
 * com.instabug.library.model.h_2, not served): a row of user_attributes_table, key b, value c, the
 * user's uuid, whether the user is anonymous and the attribute type (1 = set from the server).
 */
package com.instabug.library.model;

public class h_2 {
    public final String b;
    public final String c;
    public final String uuid;
    public final boolean anonymous;
    public final int type;

    public h_2(String key, String value, String uuid, boolean anonymous, int type) {
        this.b = key;
        this.c = value;
        this.uuid = uuid;
        this.anonymous = anonymous;
        this.type = type;
    }
}
