/*
 * Stand-in for the bug-report library's ScreenRecordingEvent (not served): a recording status
 * (0 stopped, 2 stopped to send, 3 cancelled, 4 stopped without video) and its video.
 */
package com.instabug.library.internal.video;

import android.net.Uri;

public class ScreenRecordingEvent {
    private final int status;
    private final Uri videoUri;

    public ScreenRecordingEvent(int status, Uri videoUri) {
        this.status = status;
        this.videoUri = videoUri;
    }

    public int getStatus() {
        return status;
    }

    public Uri getVideoUri() {
        return videoUri;
    }
}
