/*
 * Stand-in for the bug-report library's AnalyticsWrapper (not served): when the SDK-usage
 * analytics were last uploaded, in the library's "instabug" preferences.
 */
package com.instabug.library.analytics;

import android.content.Context;

public final class AnalyticsWrapper {
    private AnalyticsWrapper() {
    }

    public static void setLastUploadedAt(long time, Context context) {
        context.getSharedPreferences("instabug", Context.MODE_PRIVATE).edit().putLong("last_analytics_uploaded_at", time).apply();
    }
}
