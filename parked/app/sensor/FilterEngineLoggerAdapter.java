package app.sensor;

import com.talvario.FilterEngine.FilterEngineLogger;

import sensorengine.Logger;

/**
 * Routes filter engine log lines to LogDispatcher by level.
 */
public final class FilterEngineLoggerAdapter
implements FilterEngineLogger {
    @Override
    public final void logFilterEngine(int level, String string) {
        // Null messages are dropped without logging.
        if (string != null) {

            // Level 1 is warning, 2 debug, 3 info; any other level falls back to verbose.
            if (level == 1) {
                Logger.Companion.logWarning(LogDispatcher.INSTANCE, "FilterEngineLogger", string, null, null, 12);
            } else if (level != 2) {
                if (level != 3) Logger.Companion.logVerbose(LogDispatcher.INSTANCE, "FilterEngineLogger", string, null, 12);
                else Logger.Companion.logInfo(LogDispatcher.INSTANCE, "FilterEngineLogger", string, null, 12);
            } else Logger.Companion.logDebug(LogDispatcher.INSTANCE, "FilterEngineLogger", string, null, null, 12);

        }
    }
}
