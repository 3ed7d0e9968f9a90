/*
 * Caches the most recent RecordingConfiguration delivered through onEvent and hands it out through
 * getConfig, so the listener side and the provider side share one field. Reads before any event
 * get the static DEFAULT_CONFIG.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.RecordingConfiguration;

import java.util.Map;

public final class ConfigHolder implements EventListener, CurrentConfigProvider {
    public static final RecordingConfiguration DEFAULT_CONFIG = new RecordingConfiguration();
    public RecordingConfiguration config;

    // Falls back to the default config when read before one was set.
    @Override
    public final RecordingConfiguration getConfig() {
        RecordingConfiguration current = this.config;
        if (current == null) {
            Map map = kotlin.collections.MapsKt.emptyMap();
            LogDispatcher.INSTANCE.logDebug(
                    ConfigHolder.class.getSimpleName(),
                    "Unexpected config read",
                    map,
                    null);
            // The fallback is not stored in config, so every read before onEvent logs again.
            current = DEFAULT_CONFIG;
        }
        return current;
    }

    @Override
    public final void onEvent(RecordingConfiguration config) {
        this.config = config;
    }
}
