/*
 * Stand-in for the bug-report library's UserAttributesDbHelper (not served): writes attributes to
 * user_attributes_table in one transaction.
 */
package com.instabug.library.internal.storage.cache.db.userAttribute;

import android.content.ContentValues;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.model.h_2;

import java.util.List;

public final class UserAttributesDbHelper {
    private UserAttributesDbHelper() {
    }

    public static void insertBulk(List<h_2> attributes) {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        db.beginTransaction();
        try {
            for (h_2 attribute : attributes) {
                ContentValues values = new ContentValues();
                values.put("key", attribute.b);
                values.put("value", attribute.c);
                values.put("uuid", attribute.uuid);
                values.put("is_anonymous", attribute.anonymous ? 1 : 0);
                values.put("type", attribute.type);
                db.insert("user_attributes_table", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
