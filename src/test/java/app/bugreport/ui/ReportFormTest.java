package app.bugreport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.bug.BugReporting;
import com.instabug.bug.R;
import com.instabug.bug.view.reporting.ReportingContainerActivity;
import com.instabug.library.Instabug;
import com.instabug.library.extendedbugreport.ExtendedBugReport;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.invocation.InvocationManager;
import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportFormTest {
    private static ReportingContainerActivity choose(Intent promptIntent, int option, String expectedTitle) {
        InstabugDialogActivity prompt = (promptIntent == null ? Robolectric.buildActivity(InstabugDialogActivity.class)
                : Robolectric.buildActivity(InstabugDialogActivity.class, promptIntent)).setup().get();
        ListView options = prompt.findViewById(com.instabug.library.R.id.instabug_prompt_options_list);
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        Intent form = shadowOf(prompt).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
        ReportingContainerActivity container = Robolectric.buildActivity(ReportingContainerActivity.class, form).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expectedTitle, ((TextView) container.findViewById(R.id.instabug_report_title)).getText().toString());
        return container;
    }

    private static int storedBugs() {
        try (Cursor rows = DatabaseManager.getInstance().openDatabase().query("bugs_table", null, null, null, null, null, null)) {
            return rows.getCount();
        }
    }

    @Test
    public void eachOptionOpensItsFormAndTheBugWithItsScreenshotAndTheAppsDataIsSentOnceItHasAnEmailEvenWithNoMessage() throws Exception {
        StandInServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").setInvocationEvents(InstabugInvocationEvent.SHAKE).build();
        // As DwApplication sets it: the message is optional.
        BugReporting.setExtendedBugReportState(ExtendedBugReport.State.ENABLED_WITH_OPTIONAL_FIELDS);
        choose(null, 1, "Suggest an improvement").finish();
        choose(null, 2, "Ask a question").finish();
        Robolectric.buildActivity(Activity.class).setup();
        InvocationManager.getInstance().invoke();
        Intent promptIntent = null;
        for (long deadline = System.currentTimeMillis() + 10_000L; promptIntent == null && System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            promptIntent = shadowOf(app).getNextStartedActivity();
        }
        ReportingContainerActivity container = choose(promptIntent, 0, "Report a bug");
        assertEquals(1, ((LinearLayout) container.findViewById(R.id.instabug_attachments_list)).getChildCount());

        container.findViewById(R.id.instabug_btn_send).performClick();
        TextView message = container.findViewById(R.id.instabug_report_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(app.getString(R.string.instabug_err_invalid_email), message.getText().toString());
        assertEquals(0, storedBugs());

        Instabug.onReportSubmitHandler(report -> report.setUserData("short_user_id=D-7"));
        ((EditText) container.findViewById(R.id.instabug_edit_text_email)).setText("driver@example.test");
        container.findViewById(R.id.instabug_btn_send).performClick();
        assertTrue(container.isFinishing());
        long deadline = System.currentTimeMillis() + 10_000L;
        while ((StandInServer.table("bugs").isEmpty() || storedBugs() > 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(0, storedBugs());
        String token = StandInServer.table("bug_attachments").keySet().stream()
                .filter(key -> key.contains("/initial_screenshot_")).findFirst().orElseThrow().split("/")[0];
        String sent = String.valueOf(StandInServer.table("bugs").get(token));
        assertTrue(sent.contains("driver@example.test") && sent.contains("short_user_id=D-7"));
        Instabug.onReportSubmitHandler(null);
        BugReporting.setExtendedBugReportState(ExtendedBugReport.State.DISABLED);
    }
}
