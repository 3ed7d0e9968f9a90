package announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.Instabug;
import com.instabug.survey.R;
import com.instabug.survey.announcements.cache.AnnouncementCacheManager;
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;
import com.instabug.survey.e.c.a_2;
import com.instabug.survey.e.c.c_2;
import com.instabug.survey.e.c.e_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import announcement.assets.AnnouncementAssetDownloader;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    private static AnnouncementActivity show(Application app, a_2 announcement) {
        AnnouncementCacheManager.insertAnnouncement(announcement);
        Intent intent = new Intent(app, AnnouncementActivity.class).putExtra("announcement_id", announcement.y());
        AnnouncementActivity activity = Robolectric.buildActivity(AnnouncementActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aPageListsItsFeaturesWithTheirDownloadedIconsAndASheetClosesOnATap() throws Exception {
        StandInServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        StandInServer.table("announcement_assets").put("maps.png", png.toByteArray());
        ArrayList<e_2> features = new ArrayList<>(Arrays.asList(
                new e_2(1, "Trip maps", "See every trip", StandInServer.baseUrl() + "announcements/assets/maps.png"),
                new e_2(2, "Weekly scores", "How you drove this week", null)));
        a_2 page = new a_2(7, 101, new ArrayList<>(Arrays.asList(new c_2(7, "What's new", "", features, false))));

        AnnouncementAssetDownloader.downloadAssets(page);
        for (long deadline = System.currentTimeMillis() + 10_000L; page.getAssetsStatus() == 0 && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(20);
        }
        assertEquals(1, page.getAssetsStatus());
        assertNotNull(AnnouncementCacheManager.getAnnouncementAsset(7, 1));

        AnnouncementActivity pageActivity = show(app, page);
        assertEquals("What's new", ((TextView) pageActivity.findViewById(R.id.instabug_announcement_title)).getText().toString());
        RecyclerView list = pageActivity.findViewById(R.id.instabug_new_features_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        assertEquals("Trip maps", ((TextView) list.getChildAt(0).findViewById(R.id.new_feature_title)).getText().toString());
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.new_feature_img)).getDrawable() instanceof BitmapDrawable);
        assertEquals("Weekly scores", ((TextView) list.getChildAt(1).findViewById(R.id.new_feature_title)).getText().toString());

        a_2 sheet = new a_2(8, 100, new ArrayList<>(Arrays.asList(new c_2(8, "Drive safely", "Your score went up", new ArrayList<>(), true))));
        AnnouncementActivity sheetActivity = show(app, sheet);
        TextView sheetTitle = sheetActivity.findViewById(R.id.instabug_announcement_title);
        assertEquals("Drive safely", sheetTitle.getText().toString());
        View root = (View) sheetTitle.getParent();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(sheetActivity.isFinishing());
    }
}
