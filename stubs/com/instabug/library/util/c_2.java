/*
 * Stand-in for the bug-report library's microphone helper (minified com.instabug.library.util.c_2,
 * not served): a() mutes the microphone.
 */
package com.instabug.library.util;

import android.content.Context;
import android.media.AudioManager;

public final class c_2 {
    private c_2() {
    }

    public static void a(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setMicrophoneMute(true);
    }
}
