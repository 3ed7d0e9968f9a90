/*
 * Stand-in for the bug-report library's report-data item (minified com.instabug.bug.view.h.a_2,
 * not served): a key (a, set by c), a value (d), and whether it opens a details page (b marks it,
 * e tells).
 */
package com.instabug.bug.view.h;

import java.io.Serializable;

public class a_2 implements Serializable {
    private String key;
    private final String value;
    private boolean detailed;

    public a_2(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String a() {
        return key;
    }

    public void b() {
        detailed = true;
    }

    public void c(String key) {
        this.key = key;
    }

    public String d() {
        return value;
    }

    public boolean e() {
        return detailed;
    }
}
