/*
 * Success handler for one screenshot request in ScreenshotManager. It hands the captured bitmap to
 * the request's listener, if there is one, then disposes and removes that request and subscribes
 * to the next pending one.
 */
package screenshot;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

import screenshotcallback.ScreenshotCaptureListener;

public final class BitmapConsumer implements Consumer {
  public final ScreenshotManager manager;
  public final ScreenshotCaptureListener listener;

  public BitmapConsumer(ScreenshotManager screenshotManager, ScreenshotCaptureListener captureListener) {
    this.manager = screenshotManager;
    this.listener = captureListener;
  }

  @Override
  public final void accept(Object o) throws Exception {
    Bitmap bitmap = (Bitmap) o;
    ScreenshotCaptureListener captureListener = this.listener;
    if (captureListener != null) {
      captureListener.onCaptured(bitmap);
    }
    ScreenshotManager screenshotManager = this.manager;
    // The finished request must be removed before processNext, because processNext always takes
    // the first remaining key.
    ScreenshotManager.cancelRequest(screenshotManager, captureListener);
    screenshotManager.processNext();
  }
}
