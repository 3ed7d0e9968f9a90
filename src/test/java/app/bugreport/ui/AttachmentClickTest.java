package app.bugreport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.instabug.bug.R;
import com.instabug.bug.model.a_2;
import com.instabug.bug.view.reporting.ReportingContainerActivity;
import com.instabug.library.Instabug;
import com.instabug.library.model.Attachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import screenshot.AnnotationFragment;
import services.InstabugServices;

@RunWith(RobolectricTestRunner.class)
public class AttachmentClickTest {
    @Test
    public void aTappedScreenshotOpensTheAnnotationEditorAndItsRemoveButtonDropsIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        File shot = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a_2 report = new a_2("r1");
        report.addAttachment(Uri.fromFile(shot), Attachment.Type.MAIN_SCREENSHOT, false);
        InstabugServices.getInstance().report = report;
        ReportingContainerActivity container = Robolectric.buildActivity(ReportingContainerActivity.class,
                new Intent(app, ReportingContainerActivity.class).putExtra("com.instabug.library.process", 161)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout attachments = container.findViewById(R.id.instabug_attachments_list);
        attachments.getChildAt(0).findViewById(R.id.instabug_btn_image_edit_attachment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment editor = container.getSupportFragmentManager().findFragmentByTag("annotation");
        assertTrue(editor instanceof AnnotationFragment);
        assertEquals("shot.png", editor.requireArguments().getString("name"));
        assertNotNull(editor.requireArguments().getParcelable("image_uri"));

        container.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
        attachments = container.findViewById(R.id.instabug_attachments_list);
        attachments.getChildAt(0).findViewById(R.id.instabug_btn_remove_attachment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((LinearLayout) container.findViewById(R.id.instabug_attachments_list)).getChildCount());
        assertTrue(report.attachments.isEmpty());
        InstabugServices.getInstance().report = null;
    }
}
