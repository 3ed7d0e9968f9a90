/*
 * Stand-in for the bug-report library's AccessibilityUtils (not served).
 */
package com.instabug.library.util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.instabug.library.Instabug;

public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    public static boolean isAccessibilityServiceEnabled() {
        Context context = Instabug.getApplicationContext();
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
