package screenrecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.bug.R;
import com.instabug.bug.view.reporting.ReportingContainerActivity;
import com.instabug.library.Instabug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordingTest {
    @Test
    public void theFloatingButtonRecordsAndTheVideoComesBackToTheForm() {
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        Intent bug = new Intent(app, ReportingContainerActivity.class).putExtra("com.instabug.library.process", 161);
        ReportingContainerActivity form = Robolectric.buildActivity(ReportingContainerActivity.class, bug).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        form.findViewById(R.id.instabug_btn_record_video).performClick();
        assertTrue(form.isFinishing());
        host.pause().resume();
        host.get().findViewById(com.instabug.library.R.id.instabug_floating_button).performClick();
        host.get().findViewById(com.instabug.library.R.id.instabug_btn_stop).performClick();

        assertNull(host.get().findViewById(com.instabug.library.R.id.instabug_floating_button));
        Intent back = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(167, back.getIntExtra("com.instabug.library.process", -1));
        ReportingContainerActivity reopened = Robolectric.buildActivity(ReportingContainerActivity.class, back).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout attachments = reopened.findViewById(R.id.instabug_attachments_list);
        String names = "";
        for (int i = 0; i < attachments.getChildCount(); i++) {
            names += attachments.getChildAt(i).getContentDescription() + " ";
        }
        assertTrue(names, names.matches(".*video_\\d+\\.mp4.*"));
    }

    @Test
    @Config(instrumentedPackages = "app.screenrecord") // its clock is then the looper's
    public void theMicTurnsBackOnAndARecordingStopsItselfAfterThirtySeconds() {
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        Intent bug = new Intent(app, ReportingContainerActivity.class).putExtra("com.instabug.library.process", 161);
        ReportingContainerActivity form = Robolectric.buildActivity(ReportingContainerActivity.class, bug).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.instabug_btn_record_video).performClick();
        host.pause().resume();

        host.get().findViewById(com.instabug.library.R.id.instabug_floating_button).performClick();
        host.get().findViewById(com.instabug.library.R.id.instabug_btn_mic).performClick();
        host.get().findViewById(com.instabug.library.R.id.instabug_btn_mic).performClick();
        assertFalse(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isMicrophoneMute());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(host.get().findViewById(com.instabug.library.R.id.instabug_floating_button));
        assertEquals(167, shadowOf(host.get()).getNextStartedActivity().getIntExtra("com.instabug.library.process", -1));
    }
}
