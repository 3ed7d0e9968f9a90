/*
 * Stand-in for the bug-report library's theme colour roles (minified com.instabug.survey.ui.g_2,
 * not served).
 */
package com.instabug.survey.ui;

public enum g_2 {
    SECONDARY
}
