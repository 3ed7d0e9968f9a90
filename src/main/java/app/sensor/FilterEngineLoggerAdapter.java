/*
 * Bridges the filter engine's numeric log levels to LogDispatcher under the FilterEngineLogger
 * tag.
 */
package app.sensor;

import com.talvario.FilterEngine.FilterEngineLogger;

public final class FilterEngineLoggerAdapter
implements FilterEngineLogger {
    @Override
    public final void logFilterEngine(int level, String string) {
        // Null messages are dropped. Level 1 maps to warning, 2 to debug and 3 to info; every
        // other value, including 0 and negatives, maps to verbose.
        if (string != null) {

            if (level == 1) {
                LogDispatcher.INSTANCE.logWarning("FilterEngineLogger", string, kotlin.collections.MapsKt.emptyMap(), null);
            } else if (level != 2) {
                if (level != 3) LogDispatcher.INSTANCE.logVerbose("FilterEngineLogger", string, kotlin.collections.MapsKt.emptyMap(), null);
                else LogDispatcher.INSTANCE.logInfo("FilterEngineLogger", string, kotlin.collections.MapsKt.emptyMap(), null);
            } else LogDispatcher.INSTANCE.logDebug("FilterEngineLogger", string, kotlin.collections.MapsKt.emptyMap(), null);

        }
    }
}
