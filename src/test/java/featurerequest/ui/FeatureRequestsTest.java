package featurerequest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.activity.FeaturesRequestActivity;
import com.instabug.library.Instabug;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeatureRequestsTest {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theRequestsAreListedWithTheirStatusAndAVoteIsSent() throws Exception {
        StandInServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        StandInServer.table("feature_requests").put("41", new JSONObject().put("id", 41).put("title", "Night mode")
                .put("status", 2).put("comments_count", 3).put("likes_count", 9).put("date", 1_700_000_000_000L).toString());
        StandInServer.table("feature_requests").put("42", new JSONObject().put("id", 42).put("title", "Trip export")
                .put("status", 4).put("comments_count", 0).put("likes_count", 2).put("date", 1_700_000_000_000L).toString());

        FeaturesRequestActivity activity = Robolectric.buildActivity(FeaturesRequestActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.instabug_feature_requests_list);
        for (long deadline = System.currentTimeMillis() + 10_000L; list.getAdapter().getCount() < 2 && System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        View nightMode = null;
        View tripExport = null;
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("Night mode".equals(text(row, R.id.instabug_txt_feature_request_title))) {
                nightMode = row;
            } else {
                tripExport = row;
            }
        }
        assertEquals("In progress", text(nightMode, R.id.instabug_txt_feature_request_status));
        assertEquals("9", text(nightMode, R.id.instabug_txt_feature_request_vote_count));
        assertEquals("Completed", text(tripExport, R.id.instabug_txt_feature_request_status));
        assertFalse(tripExport.findViewById(R.id.ib_btn_fr_vote).isEnabled());
        assertEquals(Color.WHITE, ((ColorDrawable) nightMode.findViewById(R.id.ib_btn_fr_vote).getBackground()).getColor());

        nightMode.findViewById(R.id.ib_btn_fr_vote).performClick();
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("Night mode".equals(text(row, R.id.instabug_txt_feature_request_title))) {
                assertEquals("10", text(row, R.id.instabug_txt_feature_request_vote_count));
            }
        }
        JSONObject kept = new JSONObject();
        for (long deadline = System.currentTimeMillis() + 10_000L; !kept.optBoolean("liked") && System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            kept = new JSONObject(String.valueOf(StandInServer.table("feature_requests").get("41")));
        }
        assertTrue(kept.optBoolean("liked"));
        assertEquals(10, kept.getInt("likes_count"));
    }
}
