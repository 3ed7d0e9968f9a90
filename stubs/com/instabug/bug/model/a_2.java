/*
 * Stand-in for the bug-report library's bug model (minified com.instabug.bug.model.a_2, not
 * served): one report of bugs_table, with its attachment files; also the report being written
 * (type, main screenshot, attachments).
 */
package com.instabug.bug.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.instabug.library.model.Attachment;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private String id;
    public String type;
    public String message;
    public String email;
    public String state;
    public String temporaryServerToken;
    public final List<String> attachments = new ArrayList<>();
    public String screenshotUri;
    private boolean screenshotAttached;

    public a_2(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScreenshotUri() {
        return screenshotUri;
    }

    public boolean isScreenshotAttached() {
        return screenshotAttached;
    }

    public void addAttachment(Uri uri, Attachment.Type type, boolean encrypted) {
        attachments.add(uri.getPath());
        if (type == Attachment.Type.MAIN_SCREENSHOT) {
            screenshotAttached = true;
        }
    }

    public List<Attachment> getAttachments() {
        List<Attachment> list = new ArrayList<>();
        for (String path : attachments) {
            list.add(new Attachment(new java.io.File(path).getName(), path,
                    path.endsWith(".mp4") ? Attachment.Type.EXTRA_VIDEO : Attachment.Type.EXTRA_IMAGE));
        }
        return list;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("type", type);
        values.put("message", message);
        values.put("email", email);
        values.put("state", state);
        values.put("temporary_server_token", temporaryServerToken);
        values.put("attachments", new JSONArray(attachments).toString());
        return values;
    }

    public static a_2 fromCursor(Cursor cursor) throws Exception {
        a_2 bug = new a_2(cursor.getString(cursor.getColumnIndexOrThrow("id")));
        bug.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        bug.message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
        bug.email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
        bug.state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
        bug.temporaryServerToken = cursor.getString(cursor.getColumnIndexOrThrow("temporary_server_token"));
        String files = cursor.getString(cursor.getColumnIndexOrThrow("attachments"));
        if (files != null) {
            JSONArray array = new JSONArray(files);
            for (int i = 0; i < array.length(); i++) {
                bug.attachments.add(array.getString(i));
            }
        }
        return bug;
    }
}
