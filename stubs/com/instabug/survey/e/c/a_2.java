/*
 * Stand-in for the bug-report library's announcement (minified com.instabug.survey.e.c.a_2, not
 * served): y() id, F() type (100 sheet, 101 page), o() its items, a() its assets' status
 * (0 pending, 1 downloaded, 2 failed).
 */
package com.instabug.survey.e.c;

import java.util.ArrayList;

public class a_2 {
    private final long id;
    private final int type;
    private final ArrayList<c_2> items;
    private volatile int assetsStatus;

    public a_2(long id, int type, ArrayList<c_2> items) {
        this.id = id;
        this.type = type;
        this.items = items;
    }

    public long y() {
        return id;
    }

    public int F() {
        return type;
    }

    public ArrayList<c_2> o() {
        return items;
    }

    public void a(int status) {
        assetsStatus = status;
    }

    public int getAssetsStatus() {
        return assetsStatus;
    }
}
