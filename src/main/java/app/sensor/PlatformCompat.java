/*
 * Static one-line wrappers that forward their arguments unchanged to Files, JobInfo.Builder,
 * Context and Canvas methods.
 */
package app.sensor;

import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

public final class PlatformCompat {
    public static Object readUid(Path path, LinkOption[] options) throws IOException {
        // Needs a file system that supports the unix attribute view, or Files.getAttribute throws
        // UnsupportedOperationException.
        return Files.getAttribute(path, "unix:uid", options);
    }

    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean value) {
        builder.setRequiresStorageNotLow(value);
    }

    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        // Registers the receiver as exported, so broadcasts from other apps can reach it.
        context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    public static void clipOutRect(Canvas canvas, Rect rect) {
        canvas.clipOutRect(rect);
    }

    public static void copyTo(Path source, OutputStream target) throws IOException {
        // Copies every byte of the file to the stream and leaves the stream open.
        Files.copy(source, target);
    }
}
