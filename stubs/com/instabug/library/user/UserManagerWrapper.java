/*
 * Stand-in for the bug-report library's UserManagerWrapper (not served): the id of the app's user
 * for the library, made once and kept in the library's "instabug" preferences.
 */
package com.instabug.library.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.instabug.library.Instabug;

import java.util.UUID;

public final class UserManagerWrapper {
    private UserManagerWrapper() {
    }

    public static synchronized String getUserUUID() {
        SharedPreferences prefs = Instabug.getApplicationContext().getSharedPreferences("instabug", Context.MODE_PRIVATE);
        String uuid = prefs.getString("ib_user_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("ib_user_uuid", uuid).apply();
        }
        return uuid;
    }
}
