package com.talvario.sdk.types;

/**
 * A screen that analytics events are reported for; its category names it in the event.
 */
public interface AppAnalyticsScreen {
    String getCategory();
}
