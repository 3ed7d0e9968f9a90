/*
 * Stand-in for the bug-report library's AttachmentsUtility (not served): whether a file the app
 * attaches is within the size limit, in megabytes.
 */
package com.instabug.library.internal.storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.instabug.library.Instabug;

import java.io.File;

public final class AttachmentsUtility {
    private AttachmentsUtility() {
    }

    public static boolean validateFileSize(Uri uri, int maxMegabytes) {
        long size = -1;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            size = file.exists() ? file.length() : -1;
        } else {
            Context context = Instabug.getApplicationContext();
            if (context != null) {
                try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        size = cursor.getLong(0);
                    }
                }
            }
        }
        return size >= 0 && size <= maxMegabytes * 1024L * 1024L;
    }
}
