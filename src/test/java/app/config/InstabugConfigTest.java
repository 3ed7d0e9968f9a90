package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.Instabug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class InstabugConfigTest {
    private static Uri file(Application app, String name, long size) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void extraAttachmentsKeepTheThreeNewestWithinFiveMegabytes() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        InstabugConfig config = new InstabugConfig();
        Uri first = file(app, "a.log", 10);
        config.addAttachment(first, "a");
        config.addAttachment(file(app, "b.log", 10), "b");
        config.addAttachment(file(app, "c.log", 10), "c");
        config.addAttachment(file(app, "d.log", 10), "d");
        config.addAttachment(file(app, "big.mp4", 6L * 1024 * 1024), "big");

        assertEquals(3, config.attachments.size());
        assertFalse(config.attachments.containsKey(first));
        assertEquals("[b, c, d]", new ArrayList<>(config.attachments.values()).toString());
    }
}
