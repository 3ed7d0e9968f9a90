/*
 * Picks the file that log batches are appended to: one file per day in the logs directory, named
 * by its creation time in milliseconds plus .txt. refreshCurrentFile reuses a file whose name
 * parses to a time within today, or else creates a new one, and stores the directory and file in
 * mutable fields that LogQueue and LogWriteSubscriber read and replace while holding a lock. The
 * context is held weakly, so once it has been collected a refresh does nothing.
 */
package logs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.instabug.library.internal.storage.DiskUtils;
import com.instabug.library.model.e_2;
import com.instabug.library.util.TimeUtils;
import com.instabug.library.util.memory.MemoryUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import app.logging.LoggingFeatureManager;

public final class LogFileManager {
    /**
     * Static lock shared by all instances; LogQueue holds it for the first refresh, while
     * LogWriteSubscriber locks on the instance itself instead.
     */
    public static final Object lock = new Object();
    public File currentFile;
    public File logDirectory;
    public final WeakReference<Context> contextRef;

    public LogFileManager(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Returns the file for the current millisecond in the given directory, so a time of 12345
     * gives 12345.txt; an existing file of that name is returned as it is, and null is returned if
     * creation fails.
     */
    public static File createLogFile(File file) throws IOException {
        File file2 = new File(file.getAbsolutePath().concat("/").concat(String.valueOf(TimeUtils.currentTimeMillis()).concat(".txt")));
        if (!file2.exists()) {
            if (file2.createNewFile()) {
                return file2;
            }
            return null;
        }
        return file2;
    }

    /**
     * Reads the creation time back from the name: 12345.txt gives 12345, while a null file or a
     * name that is not a number once .txt is removed gives -1, which DateUtils.isToday treats as
     * not today.
     */
    public static long parseTimestamp(File file) {
        if (file == null) {
            return -1L;
        }
        try {
            String name = file.getName();
            if (name.contains(".txt")) {
                name = name.replace(".txt", "");
            }
            return Long.parseLong(name);
        } catch (Exception e) {
            Log.w("d", e.getMessage(), e);
            return -1L;
        }
    }

    @SuppressLint({"THREAD_SAFETY_VIOLATION"})
    public final void refreshCurrentFile() {
        try {
            WeakReference<Context> weakReference = this.contextRef;
            if (weakReference != null) {
                Context context = weakReference.get();
                if (context != null) {
                    e_2 loggingSettings = LoggingFeatureManager.getInstance().getLoggingSettings();
                    // Low memory, missing settings or a settings field a of 0 skip the refresh and
                    // leave both fields unchanged.
                    if (!MemoryUtils.isLowMemory(context) && loggingSettings != null && loggingSettings.a != 0) {
                        File insatbugLogDirectory = DiskUtils.getInsatbugLogDirectory("logs/", context);
                        this.logDirectory = insatbugLogDirectory;
                        File file;
                        File[] listFiles = insatbugLogDirectory.listFiles();
                        // The first listed file whose name is within today is reused. listFiles
                        // gives no set order, so with several of today's files any of them may
                        // win. If none matches, a new file is created.
                        if (listFiles != null && listFiles.length > 0) {
                            int length = listFiles.length;
                            int i = 0;
                            while (true) {
                                if (i >= length) {
                                    file = createLogFile(insatbugLogDirectory);
                                    break;
                                }
                                File file2 = listFiles[i];
                                if (DateUtils.isToday(parseTimestamp(file2))) {
                                    file = file2;
                                    break;
                                }
                                i++;
                            }
                        } else {
                            file = createLogFile(insatbugLogDirectory);
                        }
                        this.currentFile = file;
                    }
                }
            }
        } catch (IOException e) {
            Log.w("d", e.getMessage(), e);
        }
    }
}
