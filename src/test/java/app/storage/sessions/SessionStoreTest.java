package app.storage.sessions;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import androidx.compose.ui.platform.j_2;
import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.Instabug;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.model.session.SessionLocalEntity;

import io.reactivex.Completable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {
    private static long[] row(String id) {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.rawQuery("SELECT duration, sync_status FROM session_table WHERE session_id = ?", new String[]{id})) {
            return c.moveToFirst() ? new long[]{c.getLong(0), c.getLong(1)} : null;
        } finally {
            db.close();
        }
    }

    @Test
    public void aSavedSessionIsUpdatedInPlaceMarkedSyncedAndDeleted() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        Completable.create(new SessionInsertCompletable(new SessionLocalEntity("s1", "u1", 1000L, 5L, 0))).blockingAwait();
        Completable.create(new SessionInsertCompletable(new SessionLocalEntity("s1", "u1", 1000L, 60L, 0))).blockingAwait();
        assertEquals(60L, row("s1")[0]);

        j_2 sessions = new j_2();
        ((Completable) new MarkSessionSyncedMapper(sessions).apply("s1")).blockingAwait();
        assertEquals(2L, row("s1")[1]);

        ((Completable) new DeleteSessionMapper(sessions).apply("s1")).blockingAwait();
        assertEquals(null, row("s1"));
    }
}
