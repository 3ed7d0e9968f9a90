/*
 * Stand-in for the bug-report library's com.instabug.library.InstabugColorTheme (not served).
 */
package com.instabug.library;

public enum InstabugColorTheme {
    InstabugColorThemeLight,
    InstabugColorThemeDark
}
