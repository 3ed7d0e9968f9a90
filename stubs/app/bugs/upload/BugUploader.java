/*
 * Stand-in for the bug-report library's bug uploader (not served): sends each report of
 * bugs_table (POST /bugs), then its attachment files (POST /bugs/:token/attachments); once all is
 * sent, the files go and BugDeletionCallback removes the row.
 */
package app.bugs.upload;

import android.database.Cursor;

import com.instabug.bug.model.a_2;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.FileToUpload;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;
import com.instabug.library.util.InstabugSDKLogger;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BugUploader {
    public static BugUploader instance;
    private final NetworkManager networkManager = new NetworkManager();

    public static final class UploadCallbacks {
        public final a_2 bug;

        public UploadCallbacks(a_2 bug) {
            this.bug = bug;
        }
    }

    private static List<a_2> storedBugs() throws Exception {
        List<a_2> bugs = new ArrayList<>();
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try (Cursor cursor = db.query("bugs_table", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                bugs.add(a_2.fromCursor(cursor));
            }
        } finally {
            db.close();
        }
        return bugs;
    }

    public void start() throws Exception {
        for (a_2 bug : storedBugs()) {
            try {
                upload(bug);
            } catch (Exception e) {
                InstabugSDKLogger.e("InstabugBugsUploaderJob", "uploading bug " + bug.getId() + " failed", e);
            }
        }
    }

    private void upload(a_2 bug) throws Exception {
        if (bug.temporaryServerToken == null) {
            Request request = new Request.Builder().endpoint("/bugs").method("POST")
                    .addParameter(new RequestParameter<>("type", bug.type))
                    .addParameter(new RequestParameter<>("title", bug.message))
                    .addParameter(new RequestParameter<>("email", bug.email))
                    .addParameter(new RequestParameter<>("state", bug.state))
                    .build();
            RequestResponse response = networkManager.doRequestOnSameThread(Request.TYPE_JSON, request);
            if (response.getResponseCode() != 200) {
                throw new Exception("reporting bug got error with response code:" + response.getResponseCode());
            }
            bug.temporaryServerToken = new JSONObject((String) response.getResponseBody()).getString("id");
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("temporary_server_token", bug.temporaryServerToken);
            storage.bugs.BugStorage.updateBug(bug.getId(), values);
        }
        for (String path : bug.attachments) {
            File file = new File(path);
            Request request = new Request.Builder().endpoint("/bugs/" + bug.temporaryServerToken + "/attachments")
                    .method("POST").type(Request.TYPE_MULTIPART)
                    .fileToUpload(new FileToUpload("file", file.getName(), path, "image/png"))
                    .build();
            RequestResponse response = networkManager.doRequestOnSameThread(Request.TYPE_MULTIPART, request);
            if (response.getResponseCode() != 200) {
                throw new Exception("uploading attachment got error with response code:" + response.getResponseCode());
            }
        }
        boolean deleted = true;
        for (String path : bug.attachments) {
            deleted &= new File(path).delete();
        }
        new BugDeletionCallback(new UploadCallbacks(bug)).onSuccess(deleted);
    }
}
