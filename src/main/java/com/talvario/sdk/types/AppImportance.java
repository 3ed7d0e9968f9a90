package com.talvario.sdk.types;

/**
 * The app process's importance, as the activity manager ranks it.
 */
public enum AppImportance {
    FOREGROUND, FOREGROUND_SERVICE, BACKGROUND
}
