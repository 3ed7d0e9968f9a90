package app.disclaimer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.instabug.bug.view.h.a_2;
import com.instabug.library.Instabug;
import com.instabug.library.logging.InstabugLog;
import com.instabug.library.model.BaseReport;
import com.instabug.library.model.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import reporting.ReportManager;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerFragmentTest {
    @Test
    public void listsTheReportStateFieldsWithTheAppLogAsDetails() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new Instabug.Builder(activity.getApplication(), "app-token").build();
        InstabugLog.clearLogs();
        InstabugLog.d("Activate tag\n{\"short_user_id\":\"u1\"}");
        State state = new State.Builder(activity).build(true);
        state.setUserEmail("driver@example.test");
        ReportManager.getInstance().report = new BaseReport().setState(state);

        DisclaimerFragment fragment = new DisclaimerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        Map<String, a_2> items = new HashMap<>();
        for (a_2 item : fragment.adapter.items) {
            items.put(item.a(), item);
        }
        assertEquals(activity.getPackageName(), items.get("BUNDLE ID").d());
        assertEquals("driver@example.test", items.get("EMAIL").d());
        assertTrue(items.get("INSTABUG LOG").e());
        assertTrue(items.get("INSTABUG LOG").d().contains("short_user_id"));
        assertFalse(items.get("EMAIL").e());
        // Empty values are left out of the list.
        assertFalse(items.containsKey("NETWORK LOG"));
        assertEquals(fragment.adapter.items.size(), fragment.listView.getAdapter().getCount());
    }
}
