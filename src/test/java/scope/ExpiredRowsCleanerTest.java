package scope;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.Instabug;
import com.instabug.library.internal.b.f_2;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ExpiredRowsCleanerTest {
    private static void insertUser(SQLiteDatabaseWrapper db, String uuid, long lastSeen) {
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("last_seen", lastSeen);
        db.insert("user", null, values);
    }

    @Test
    public void deletesOnlyUsersNotSeenWithinTheRetentionTime() {
        new Instabug.Builder(ApplicationProvider.getApplicationContext(), "app-token").build();
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        insertUser(db, "old", now - 10 * day);
        insertUser(db, "recent", now - day / 2);
        insertUser(db, "never-stamped", 0);
        ArrayList<RecordSource> sources = new ArrayList<>();
        sources.add(new UserRecordSource(new f_2(day)));

        new ExpiredRowsCleaner(new RecordBatch(sources)).run();

        Set<String> left = new HashSet<>();
        try (Cursor cursor = db.query("user", new String[]{"uuid"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                left.add(cursor.getString(0));
            }
        }
        assertEquals(Set.of("recent", "never-stamped"), left);
    }
}
