/*
 * Stand-in for the bug-report library's ScreenRecordingContract (not served).
 */
package com.instabug.library.internal.video;

import android.net.Uri;

public interface ScreenRecordingContract {
    void clear();

    void delete();

    Uri getAutoScreenRecordingFileUri();

    boolean isEnabled();
}
