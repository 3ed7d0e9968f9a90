/*
 * A fixed set of screens reported to analytics, each carrying the lowercase category string that
 * getCategory returns through the AppAnalyticsScreen interface.
 */
package com.talvario.drivewell.util;

import com.talvario.sdk.types.AppAnalyticsScreen;

public enum AppAnalyticsScreenCustom implements AppAnalyticsScreen {

    NONE("none"),
    LOGIN("login"),
    PROFILE("profile"),
    PIN("pin"),
    TAWUNIYA_DRIVE("tawuniya_drive"),
    MORE("more"),
    DASHBOARD("dashboard");

    private final String category;

    AppAnalyticsScreenCustom(String category) {
        this.category = category;
    }

    @Override
    public String getCategory() {
        return category;
    }
}
