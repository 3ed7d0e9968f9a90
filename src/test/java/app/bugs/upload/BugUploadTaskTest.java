package app.bugs.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.bug.model.a_2;
import com.instabug.library.Instabug;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BugUploadTaskTest {
    @Test
    public void sendsTheStoredReportWithItsScreenshotAndDeletesTheRow() throws Exception {
        StandInServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        File screenshot = new File(app.getFilesDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        a_2 bug = new a_2("local-1");
        bug.type = "bug";
        bug.message = "The trip map stays empty";
        bug.email = "driver@example.test";
        bug.attachments.add(screenshot.getAbsolutePath());
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        db.insert("bugs_table", null, bug.toContentValues());

        new BugUploadTask(app).run();

        try (Cursor rows = db.query("bugs_table", null, null, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
        assertFalse(screenshot.exists());
        String token = StandInServer.table("bugs").keySet().iterator().next();
        assertTrue(String.valueOf(StandInServer.table("bugs").get(token)).contains("The trip map stays empty"));
        assertTrue(StandInServer.table("bug_attachments").containsKey(token + "/screenshot.png"));
    }
}
