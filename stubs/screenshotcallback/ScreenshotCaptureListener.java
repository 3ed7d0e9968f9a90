/*
 * Stand-in for the bug-report library's screenshot callback (renamed into screenshotcallback, not
 * served).
 */
package screenshotcallback;

import android.graphics.Bitmap;

public interface ScreenshotCaptureListener {
    void onCaptured(Bitmap bitmap);

    void onCaptureFailed(Throwable throwable);
}
