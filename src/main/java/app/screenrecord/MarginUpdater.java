/*
 * Places the hint bubble to the left of the button, vertically centered on it. It runs only after
 * the hint has been laid out, because it needs the hint's measured size.
 */
package app.screenrecord;

import android.widget.FrameLayout;

public final class MarginUpdater implements Runnable {
    public final ScreenRecordingFab fab;
    public final FrameLayout.LayoutParams params;

    public MarginUpdater(ScreenRecordingFab fab, FrameLayout.LayoutParams params) {
        this.fab = fab;
        this.params = params;
    }

    @Override
    public void run() {
        // Either field may have been cleared by release or by a configuration change before this
        // posted task runs.
        if (fab.hintView == null || fab.layoutParams == null) return;

        int hintWidth = fab.hintView.getWidth();
        int hintHeight = fab.hintView.getHeight();

        params.leftMargin = fab.layoutParams.leftMargin - hintWidth;
        params.rightMargin = fab.screenWidth - fab.layoutParams.leftMargin;
        // The button's params height equals fabSizeNormal. With a 56 px button and a 20 px hint
        // this gives ((56+56)/2−20)/2 = 18 px below the button's top.
        params.topMargin = ((fab.layoutParams.height + fab.fabSizeNormal) / 2 - hintHeight) / 2 +
                fab.layoutParams.topMargin;

        fab.hintView.setLayoutParams(params);
    }
}
