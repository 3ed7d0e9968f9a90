package com.talvario.sdk.types;

import java.util.Locale;

/**
 * The SDK's own screens; each reports its lowercase name as the category.
 */
public enum AppAnalyticsScreenDefault implements AppAnalyticsScreen {
    HELP,
    REWARDS,
    TERMS,
    TRIPLIST,
    TRIP_DETAILS;

    @Override
    public String getCategory() {
        return name().toLowerCase(Locale.US);
    }
}
