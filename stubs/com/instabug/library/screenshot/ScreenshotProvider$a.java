/*
 * Stand-in for the bug-report library's screenshot request callback (minified
 * com.instabug.library.screenshot.ScreenshotProvider$a, not served): a capture listener whose
 * a() reports a request that could not start.
 */
package com.instabug.library.screenshot;

import screenshotcallback.ScreenshotCaptureListener;

public interface ScreenshotProvider$a extends ScreenshotCaptureListener {
    default void a(Throwable throwable) {
        onCaptureFailed(throwable);
    }
}
