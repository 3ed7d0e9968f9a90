package app.firstseen;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.Instabug;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.DeviceStateProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FirstSeenFetcherTest {
    @Test
    public void fetchesFirstSeenOfThisAppVersionFromTheServer() throws Exception {
        StandInServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();

        new FirstSeenFetcher().fetchFirstSeen();

        long deadline = System.currentTimeMillis() + 10_000;
        while (SettingsManager.getInstance().getLastAppVersion() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        String version = DeviceStateProvider.getAppVersion(app);
        assertEquals(version, SettingsManager.getInstance().getLastAppVersion());
        assertEquals(((Number) StandInServer.table("first_seen").get(version)).longValue(),
                SettingsManager.getInstance().getFirstSeen());
    }
}
