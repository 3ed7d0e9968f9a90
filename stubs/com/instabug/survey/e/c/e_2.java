/*
 * Stand-in for the bug-report library's announcement feature entry (minified
 * com.instabug.survey.e.c.e_2, not served): d() id, e() title, a() description, c() icon url.
 */
package com.instabug.survey.e.c;

import java.io.Serializable;

public class e_2 implements Serializable {
    private final long id;
    private final String title;
    private final String description;
    private final String iconUrl;

    public e_2(long id, String title, String description, String iconUrl) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
    }

    public long d() {
        return id;
    }

    public String e() {
        return title;
    }

    public String a() {
        return description;
    }

    public String c() {
        return iconUrl;
    }
}
