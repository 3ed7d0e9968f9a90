/*
 * Static pass-throughs to file and view APIs: reading a path's unix:ctime attribute, clearing the
 * preferred color space in bitmap decode options, setting TextView font variations, and moving a
 * file with the given copy options.
 */
package app.sensor;

import android.graphics.BitmapFactory;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

public final class FileAndViewCompat {
    /**
     * Files.getAttribute throws UnsupportedOperationException when the file system has no unix
     * attribute view.
     */
    public static Object getUnixCtime(Path path, LinkOption[] linkOptionArray) throws IOException {
        return Files.getAttribute(path, "unix:ctime", linkOptionArray);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setFontVariation(TextView textView, String string) {
        textView.setFontVariationSettings(string);
    }

    public static void moveFile(Path path, Path path2, CopyOption[] copyOptionArray) throws IOException {
        Files.move(path, path2, copyOptionArray);
    }
}
