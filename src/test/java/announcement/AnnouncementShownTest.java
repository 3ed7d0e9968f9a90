package announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.Instabug;
import com.instabug.library.util.threading.PoolProvider;
import com.instabug.survey.announcements.cache.AnnouncementCacheManager;
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;
import com.instabug.survey.e.c.a_2;
import com.instabug.survey.e.c.c_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import surveycallbacks.CallbackRegistry;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementShownTest {
    @Test
    public void aShownSheetIsTimedItsAssetsCleanedAndItsFinishReported() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        File icon = new File(app.getCacheDir(), "icon.png");
        assertTrue(icon.createNewFile());
        AnnouncementCacheManager.insertAnnouncementAsset(8, 1, icon.getPath());
        String[] finished = new String[3];
        CallbackRegistry.getInstance().onFinishCallback = (id, status, responses) -> {
            finished[0] = id;
            finished[1] = status;
            finished[2] = responses;
        };
        a_2 sheet = new a_2(8, 100, new ArrayList<>(Arrays.asList(new c_2(8, "Drive safely", "", new ArrayList<>(), true))));
        AnnouncementCacheManager.insertAnnouncement(sheet);

        AnnouncementActivity activity = Robolectric.buildActivity(AnnouncementActivity.class,
                new Intent(app, AnnouncementActivity.class).putExtra("announcement_id", 8L)).setup().get();
        for (long deadline = System.currentTimeMillis() + 10_000L; icon.exists() && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(20);
        }

        assertTrue(AnnouncementCacheManager.isShown(8));
        assertTrue(app.getSharedPreferences("instabug_announcements", Context.MODE_PRIVATE).getLong("last_announcement_time", 0) > 0);
        assertFalse(icon.exists());
        activity.finish();
        assertEquals("8", finished[0]);
        assertEquals("SUBMITTED", finished[1]);
        assertEquals("SUBMITTED", new JSONObject(finished[2]).getString("response"));
    }

    @Test
    public void aShownPageKeepsItsAssets() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        File icon = new File(app.getCacheDir(), "page-icon.png");
        assertTrue(icon.createNewFile());
        AnnouncementCacheManager.insertAnnouncementAsset(9, 1, icon.getPath());
        AnnouncementCacheManager.insertAnnouncement(new a_2(9, 101,
                new ArrayList<>(Arrays.asList(new c_2(9, "What's new", "", new ArrayList<>(), false)))));

        Robolectric.buildActivity(AnnouncementActivity.class,
                new Intent(app, AnnouncementActivity.class).putExtra("announcement_id", 9L)).setup();
        ThreadPoolExecutor background = PoolProvider.getInstance().getBackgroundExecutor();
        for (long deadline = System.currentTimeMillis() + 10_000L;
             (background.getActiveCount() > 0 || !background.getQueue().isEmpty()) && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(20);
        }

        assertTrue(AnnouncementCacheManager.isShown(9));
        assertTrue(icon.exists());
    }
}
