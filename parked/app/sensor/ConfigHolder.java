package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.EngineConfig;

import java.util.Map;

public final class ConfigHolder implements EventListener, ConfigSource {
    /**
     * Fallback returned when config is read before onEvent has set it.
     */
    public static final EngineConfig DEFAULT_CONFIG = new EngineConfig(0);
    public EngineConfig config;

    // Falls back to the default config when read before one was set.
    @Override
    public final EngineConfig getConfig() {
        EngineConfig current = this.config;
        // A read before any config event logs a debug message and returns the default rather than
        // null.
        if (current == null) {
            Map map = kotlin.collections.w_2.V();
            LogDispatcher.INSTANCE.logDebug(
                    ConfigHolder.class.getSimpleName(),
                    "Unexpected config read",
                    map,
                    null);
            current = DEFAULT_CONFIG;
        }
        return current;
    }

    @Override
    public final void onEvent(EngineConfig config) {
        // Each event replaces the config, and the most recent event wins.
        this.config = config;
    }
}
