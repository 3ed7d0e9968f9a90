/*
 * Stand-in for the bug-report library's AudioPlayer (not served): the duration label it formats.
 */
package com.instabug.library.internal.media;

import java.util.Locale;

public final class AudioPlayer {
    private AudioPlayer() {
    }

    public static String getFormattedDurationText(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
