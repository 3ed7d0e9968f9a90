/*
 * Implements the screen recording contract mostly by delegating to the shared
 * InternalScreenRecordHelper. It adds the step that ends a recording: attaching the video to the
 * current report and opening the reporting activity. It also holds an RxJava subscription, which
 * clear disposes before clearing the helper.
 */
package screenrecording;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.instabug.bug.view.reporting.ReportingContainerActivity;
import com.instabug.library.internal.video.InternalScreenRecordHelper;
import com.instabug.library.internal.video.ScreenRecordingContract;
import com.instabug.library.model.Attachment;
import com.instabug.library.tracking.InstabugInternalTrackingDelegate;

import services.InstabugServices;

public final class ScreenRecordingManager implements ScreenRecordingContract {
    public static ScreenRecordingManager instance;
    /**
     * Subscription disposed by clear; it may be null or already disposed.
     */
    public io.reactivex.disposables.Disposable disposable;

    /**
     * Attaches the video only when a URI and a report both exist. The reporting
     * screen opens whenever a current activity exists, even with no video.
     */
    public static void sendVideoReport(ScreenRecordingManager screenRecordingManager, Uri uri) {
        if (uri != null && InstabugServices.getInstance().report != null) {
            InstabugServices.getInstance().report.addAttachment(uri, Attachment.Type.EXTRA_VIDEO, false);
        }
        Activity currentActivity = InstabugInternalTrackingDelegate.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            // The intent is built with the application context but started from the current
            // activity.
            Context applicationContext = currentActivity.getApplicationContext();
            Intent intent = new Intent(applicationContext, ReportingContainerActivity.class);
            // Passes 167 under the library's process extra key to the reporting activity.
            intent.putExtra("com.instabug.library.process", 167);
            // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION.
            intent.addFlags(65536);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(268435456);
            currentActivity.startActivity(intent);
        }
    }

    @Override // com.instabug.library.internal.video.ScreenRecordingContract
    public final void clear() {
        io.reactivex.disposables.Disposable currentDisposable = this.disposable;
        // Skipping a null or already disposed subscription lets clear run any number of times.
        if (currentDisposable != null && !currentDisposable.isDisposed()) {
            this.disposable.dispose();
        }
        // The helper is cleared whether or not a subscription was disposed.
        InternalScreenRecordHelper.getInstance().clear();
    }

    @Override // com.instabug.library.internal.video.ScreenRecordingContract
    public final void delete() {
        InternalScreenRecordHelper.getInstance().delete();
    }

    @Override // com.instabug.library.internal.video.ScreenRecordingContract
    public final Uri getAutoScreenRecordingFileUri() {
        // Returns whatever URI the shared helper holds, which may be null if it has none.
        return InternalScreenRecordHelper.getInstance().getAutoScreenRecordingFileUri();
    }

    @Override // com.instabug.library.internal.video.ScreenRecordingContract
    public final boolean isEnabled() {
        return InternalScreenRecordHelper.getInstance().isEnabled();
    }
}
