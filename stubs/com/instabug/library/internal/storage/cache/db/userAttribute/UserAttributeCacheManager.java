/*
 * Stand-in for the bug-report library's UserAttributeCacheManager (not served): removes the
 * attributes of one type (1 = set from the server) from user_attributes_table.
 */
package com.instabug.library.internal.storage.cache.db.userAttribute;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;

public final class UserAttributeCacheManager {
    private UserAttributeCacheManager() {
    }

    public static void deleteAll(int type) {
        DatabaseManager.getInstance().openDatabase()
                .delete("user_attributes_table", "type = ?", new String[]{String.valueOf(type)});
    }
}
