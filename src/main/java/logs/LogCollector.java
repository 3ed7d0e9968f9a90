/*
 * Accepts single log entries and puts them on a LogQueue's in-memory queue, from which that
 * queue's timer later writes them to disk.
 */
package logs;

import android.content.Context;

import com.instabug.library.model.c_2;
import com.instabug.library.model.e_2;

import app.logging.LoggingFeatureManager;

public final class LogCollector {
    public final LogQueue cache;
    public final LoggingFeatureManager configProvider;

    public LogCollector(Context context) {
        this.cache = new LogQueue(context);
        this.configProvider = LoggingFeatureManager.getInstance();
    }

    public final void addLog(long timestamp, String tag, String message, String details) {
        e_2 loggingSettings = this.configProvider.getLoggingSettings();
        // An entry is queued only while logging settings exist and their field a equals 2;
        // otherwise it is dropped silently.
        if (loggingSettings != null && loggingSettings.a == 2) {
            LogQueue logQueue = this.cache;
            if (logQueue != null) {
                logQueue.entries.add(new c_2(tag, message, timestamp, details));
            }
        }
    }
}
