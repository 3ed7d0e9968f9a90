/*
 * Stand-in for the bug-report library's CoreServiceLocator (not served).
 */
package com.instabug.library.internal.servicelocator;

import android.content.Context;
import android.content.SharedPreferences;

public final class CoreServiceLocator {
    private CoreServiceLocator() {
    }

    public static SharedPreferences getInstabugSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
