/*
 * Error handler for one screenshot request in ScreenshotManager. It logs the failure under the
 * ScreenshotManager class and passes the throwable to the request's listener if there is one. It
 * then removes the request and starts the next pending one, so a failed capture does not stall the
 * remaining requests.
 */
package screenshot;

import com.instabug.library.util.InstabugSDKLogger;

import io.reactivex.functions.Consumer;

import screenshotcallback.ScreenshotCaptureListener;

public final class ErrorConsumer implements Consumer {
  public final ScreenshotManager manager;
  public final ScreenshotCaptureListener listener;

  public ErrorConsumer(ScreenshotManager screenshotManager, ScreenshotCaptureListener captureListener) {
    this.manager = screenshotManager;
    this.listener = captureListener;
  }

  @Override
  public final void accept(Object o) throws Exception {
    Class<ScreenshotManager> loggerTag = ScreenshotManager.class;
    Throwable th = (Throwable) o;
    InstabugSDKLogger.e(loggerTag, "Screenshot capture failed", th);
    ScreenshotCaptureListener captureListener = this.listener;
    if (captureListener != null) {
      captureListener.onCaptureFailed(th);
    }
    ScreenshotManager screenshotManager = this.manager;
    ScreenshotManager.cancelRequest(screenshotManager, captureListener);
    screenshotManager.processNext();
  }
}
