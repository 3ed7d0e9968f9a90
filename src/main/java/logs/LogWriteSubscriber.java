/*
 * Takes each non-empty batch copied from the LogQueue and writes it to the day's log file through
 * a DiskUtils write operation. Before writing, it makes sure the file manager's current file is
 * from today. A missing file triggers a full refresh, and a file from an earlier day is replaced
 * by a new file in the log directory. The file is chosen while holding the manager's own lock; the
 * disk write happens after the lock is released, and only while the queue's context is still
 * alive.
 */
package logs;

import android.content.Context;
import android.text.format.DateUtils;

import com.instabug.library.internal.storage.DiskUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public final class LogWriteSubscriber implements Consumer {
    public final LogQueue collector;

    public LogWriteSubscriber(LogQueue logQueue) {
        this.collector = logQueue;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        List list = (List) obj;
        if (list != null && !list.isEmpty()) {
            LogQueue logQueue = this.collector;
            logQueue.getClass();
            if (!list.isEmpty()) {
                LogFileManager logFileManager = logQueue.fileManager;
                File file;
                // Locking the manager instance keeps the date check and the replacement of
                // currentFile together for concurrent callers.
                synchronized (logFileManager) {
                    File currentFile = logFileManager.currentFile;
                    if (currentFile != null) {
                        // Start a new file once the current one is no longer today's.
                        if (!DateUtils.isToday(LogFileManager.parseTimestamp(currentFile))) {
                            File logDirectory;
                            // The nested lock is on the same object, and Java monitors are
                            // re-entrant, so it does not block.
                            synchronized (logFileManager) {
                                // After a day change with no known directory, a refresh runs
                                // first; it may itself set a new current file before another new
                                // file is created in the directory.
                                if (logFileManager.logDirectory == null) {
                                    logFileManager.refreshCurrentFile();
                                }
                                logDirectory = logFileManager.logDirectory;
                            }
                            if (logDirectory != null) {
                                logFileManager.currentFile = LogFileManager.createLogFile(logDirectory);
                            }
                        }
                    } else {
                        logFileManager.refreshCurrentFile();
                    }
                    file = logFileManager.currentFile;
                }
                Context context = logQueue.contextRef.get();
                if (file != null && context != null) {
                    DiskUtils.with(context).writeOperation(new LogBatchWriter(list, file)).execute();
                }
            }
        }
    }
}
