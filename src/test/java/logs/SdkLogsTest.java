package logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.Instabug;
import com.instabug.library.encryption.EncryptionManager;
import com.instabug.library.internal.storage.DiskUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.logging.LoggingFeatureManager;
import app.logs.sync.LogSyncTask;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SdkLogsTest {
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
    }

    private static List<String> records(File dir) {
        List<String> records = new ArrayList<>();
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            try {
                for (String record : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n\r")) {
                    if (!record.isEmpty()) {
                        records.add(record);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return records;
    }

    @Test
    public void logsAreWrittenEncryptedAndUploaded() throws Exception {
        StandInServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        LoggingFeatureManager.getInstance().setLoggingSettings(
                new JSONObject().put("level", 2).put("email", "sdk@example.test").put("token", "s3cret"));

        new LogCollector(app).addLog(System.currentTimeMillis(), "Trip", "trip started", "details");

        File dir = DiskUtils.getInsatbugLogDirectory("logs/", app);
        await(() -> records(dir).size() > 0);
        Thread.sleep(2_500);
        List<String> records = records(dir);
        assertEquals(1, records.size());
        assertFalse(records.get(0).contains("trip started"));
        String line = new String(EncryptionManager.decrypt(records.get(0).getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        assertEquals("trip started", new JSONObject(line).getString("m"));
        List<String> names = new ArrayList<>();
        for (File file : dir.listFiles()) {
            if (file.length() > 0) {
                names.add(file.getName());
            }
        }

        new LogSyncTask().run();
        await(() -> dir.listFiles().length == 0);
        assertEquals(0, dir.listFiles().length);
        assertTrue(StandInServer.table("sdk_logs").keySet().containsAll(names));
    }
}
