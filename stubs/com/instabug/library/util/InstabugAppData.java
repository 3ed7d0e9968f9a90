/*
 * Stand-in for the bug-report library's InstabugAppData (not served).
 */
package com.instabug.library.util;

import android.content.Context;

public class InstabugAppData {
    private final Context context;

    public InstabugAppData(Context context) {
        this.context = context;
    }

    public String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
