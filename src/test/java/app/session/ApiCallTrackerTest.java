package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.Instabug;
import com.instabug.library.core.eventbus.SessionStateEventBus;
import com.instabug.library.model.session.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.AnalyticsTasks;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApiCallTrackerTest {
    @Test
    public void callsRecordedInASessionAreUploadedWhenItFinishes() throws Exception {
        StandInServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        ApiCallTracker tracker = new ApiCallTracker();
        tracker.recordCall("setPrimaryColor", false);
        tracker.recordCall("setPrimaryColor", false);
        tracker.recordCall("onReportSubmitHandler", true);

        SessionStateEventBus.getInstance().post(SessionState.FINISH);
        long deadline = System.currentTimeMillis() + 10_000;
        while ((app.getSharedPreferences("instabug", Context.MODE_PRIVATE).getLong("last_analytics_uploaded_at", 0) == 0
                || AnalyticsTasks.getEvents().length() > 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        assertEquals(2, StandInServer.table("analytics").get("setPrimaryColor"));
        assertEquals(1, StandInServer.table("analytics").get("onReportSubmitHandler"));
        assertTrue(tracker.apisByName.isEmpty());
    }
}
