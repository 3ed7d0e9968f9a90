/*
 * Passes a bitmap to the screenshot view only while the presenter still holds a live view
 * reference. A missing or cleared view drops the bitmap without an error.
 */
package app.screenshot;

import android.graphics.Bitmap;

import com.instabug.library.core.ui.BasePresenter;

import java.lang.ref.Reference;

public final class ScreenshotPresenter extends BasePresenter<ScreenshotView> {
    public ScreenshotPresenter(ScreenshotView screenshotView) {
        super(screenshotView);
    }

    public final void sendScreenshot(Bitmap bitmap) {
        // The view is held through a Reference, so it may already be gone and must be checked
        // twice.
        Reference viewReference = this.view;
        if (viewReference != null) {
            ScreenshotView view = (ScreenshotView) viewReference.get();
            if (view != null) {
                view.showScreenshot(bitmap);
            }
        }
    }
}
