/*
 * Stand-in for the bug-report library's APM logger (not served; imported as apm.logging.ApmLogger
 * and logging.ApmLogger, one class): APM's own log lines.
 */
package apm.logging;

import com.instabug.library.util.InstabugSDKLogger;

import apm.config.ApmConfig;

public class ApmLogger {
    public ApmLogger() {
    }

    public ApmLogger(ApmConfig config) {
    }

    public void d(String message) {
        InstabugSDKLogger.d("IBG-APM", message);
    }

    public void log(int level) {
        InstabugSDKLogger.v("IBG-APM", "log level " + level);
    }

    public void logError(String message, Throwable throwable) {
        InstabugSDKLogger.e("IBG-APM", message, throwable);
    }
}
