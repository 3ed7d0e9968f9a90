package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import com.talvario.sdk.internal.types.EventSource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's log: each line goes to logcat and, once {@link #init} has run, to the device log file
 * (files/clog/current.log). {@link #rotate} closes the current file as a numbered one.
 */
public final class CLog {
    private static final String DIR = "clog";
    private static final String CURRENT = "current.log";
    private static final Object lock = new Object();
    private static File dir;
    private static FileWriter writer;
    private static boolean verboseLogcat;

    private CLog() {
    }

    public static void init(Context context) {
        synchronized (lock) {
            if (dir != null) {
                return;
            }
            dir = new File(context.getFilesDir(), DIR);
            dir.mkdirs();
        }
    }

    public static void enableVerboseLogcat(boolean enable) {
        verboseLogcat = enable;
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable t) {
        log(Log.VERBOSE, tag, msg, t);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable t) {
        log(Log.DEBUG, tag, msg, t);
    }

    /** Debug line about one step of a method: "method: msg". */
    public static void di(String tag, String method, String msg) {
        log(Log.DEBUG, tag, method + ": " + msg, null);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable t) {
        log(Log.INFO, tag, msg, t);
    }

    /** Info line about one step of a method: "method: msg". */
    public static void i(String tag, String method, String msg) {
        log(Log.INFO, tag, method + ": " + msg, null);
    }

    /** Info line followed by the event's JSON entry. */
    public static void i(String tag, String msg, EventSource event) {
        log(Log.INFO, tag, msg + " " + event.toJsonEntryEvent(), null);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        log(Log.WARN, tag, msg, t);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        log(Log.ERROR, tag, msg, t);
    }

    /** Closes the current log file under a numbered name; with {@code force} even when it is empty. */
    public static void rotate(boolean force) {
        synchronized (lock) {
            if (dir == null) {
                return;
            }
            closeWriter();
            File current = new File(dir, CURRENT);
            if (current.length() > 0 || force) {
                current.renameTo(new File(dir, System.currentTimeMillis() + ".log"));
            }
        }
    }

    /** Readies the device log for upload: the current file is closed so that the uploader can take it. */
    public static void scheduleUpload() {
        i("CLog", "device log upload scheduled");
        rotate(false);
    }

    public static void shutdown() {
        synchronized (lock) {
            closeWriter();
            dir = null;
        }
    }

    private static void log(int level, String tag, String msg, Throwable t) {
        if (level > Log.DEBUG || verboseLogcat) {
            Log.println(level, tag, t == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(t));
        }
        synchronized (lock) {
            if (dir == null) {
                return;
            }
            try {
                if (writer == null) {
                    writer = new FileWriter(new File(dir, CURRENT), true);
                }
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                writer.write(time + " " + "VDIWE".charAt(Math.max(0, level - Log.VERBOSE)) + "/" + tag + ": " + msg + '\n');
                if (t != null) {
                    StringWriter trace = new StringWriter();
                    t.printStackTrace(new PrintWriter(trace));
                    writer.write(trace.toString());
                }
                writer.flush();
            } catch (IOException e) {
                Log.w("CLog", "cannot write the device log", e);
                closeWriter();
            }
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}
