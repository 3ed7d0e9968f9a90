/*
 * Static pass-throughs to platform calls: reading a path's unix:gid attribute, setting a view's
 * autofill importance, choosing a bitmap decode color space, clipping a canvas outside a
 * rectangle, and abandoning an audio focus request.
 */
package app.sensor;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.view.View;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

public final class PlatformCompat2 {
    /**
     * Files.getAttribute throws UnsupportedOperationException when the file system has no unix
     * attribute view.
     */
    public static Object getUnixGid(Path path, LinkOption[] linkOptionArray) throws IOException {
        return Files.getAttribute(path, "unix:gid", linkOptionArray);
    }

    public static void setAutofillImportance(int importance, View view) {
        view.setImportantForAutofill(importance);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * clipOutRect removes the rectangle from the canvas's current clip.
     */
    public static void clipOutRectCompat(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
}
