package apm.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.apm.model.APMNetworkLog;
import com.instabug.library.Instabug;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.internal.utils.stability.handler.exception.ExceptionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import apm.logging.ApmLogger;
import apm.session.SessionCacheDb;
import apm.session.SessionInsertTask;
import core.locator.ServiceLocator;
import model.SessionRecord;

@RunWith(RobolectricTestRunner.class)
public class NetworkLogCacheTest {
    private static String urls(String table) {
        StringBuilder urls = new StringBuilder();
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.rawQuery("SELECT url FROM " + table + " ORDER BY log_id", null)) {
            while (c.moveToNext()) {
                urls.append(c.getString(0)).append(' ');
            }
        } finally {
            db.close();
        }
        return urls.toString().trim();
    }

    private static APMNetworkLog log(String url, int code) {
        APMNetworkLog log = new APMNetworkLog(url, "GET", 1000L);
        log.setResult(code, null, 20L);
        return log;
    }

    @Test
    public void logsOutsideASessionAreCappedAndLogsInOneGoToItsTable() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        ServiceLocator.configStore = null;
        ServiceLocator.databaseManagerRef = null;
        ServiceLocator.syncCoordinator = null;
        app.getSharedPreferences("instabug_apm", Context.MODE_PRIVATE).edit().putLong("NETWORK_LOGS_CACHE_LIMIT", 2L).commit();
        NetworkLogCache cache = new NetworkLogCache();

        APMNetworkLog first = log("/a", 200);
        assertTrue(cache.insertLog(first) != -1);
        assertTrue(first.executedInBackground());
        cache.insertLog(log("/b", 200));
        cache.insertLog(log("/c", 0));
        assertEquals("/b /c", urls("dangling_apm_network_log"));

        SessionRecord session = (SessionRecord) new SessionInsertTask(new SessionCacheDb(DatabaseManager.getInstance(), new ExceptionHandler(), new ApmLogger()),
                new SessionRecord("core-1", "core-1", "android", "1.0", "u1", 0L, 5L, 0L, -1)).execute();
        APMNetworkLog inSession = log("/d", 0);
        cache.insertLog(inSession);
        cache.insertLog(log("/e", 404));
        assertFalse(inSession.executedInBackground());
        assertEquals("/d /e", urls("apm_network_log"));
        // A start time in microseconds since the epoch, and a 40-minute stay, are stored whole.
        ServiceLocator.getReporter().setStartedAt(1_700_000_000_000_000L, session.id);
        ServiceLocator.getReporter().setDuration(2_400_000_000L, session.id);
        assertEquals(1_700_000_000_000_000L, ServiceLocator.getReporter().findSession(session.id).record.startTimestampMicros);
        assertEquals(2_400_000_000L, ServiceLocator.getReporter().findSession(session.id).record.durationMicros);

        new NetworkLogCleanupTask(cache).run();
        assertEquals("/e", urls("apm_network_log"));
        assertEquals("/b", urls("dangling_apm_network_log"));
    }

    @Test
    public void aLogOnAnLteNetworkIsMarked4G() {
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true,
                NetworkInfo.State.CONNECTED));
        APMNetworkLog lte = log("/f", 200);
        new NetworkLogCache().insertLog(lte);
        assertEquals("4G", lte.getRadio());
    }
}
