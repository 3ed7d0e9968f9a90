package com.talvario.sdk;

/**
 * Writes the device's wall clock next to the filter engine's clock to the device log, so a trip's
 * times can be matched to real time.
 */
public final class FilterEngineTimeLogger {
    static final FilterEngineTimeLogger INSTANCE = new FilterEngineTimeLogger();

    private FilterEngineTimeLogger() {
    }

    public void logCurrentTime() {
        CLog.i("FilterEngineTimeLogger", "now=" + Clock.now() + " filterEngineClock=" + Clock.getFilterEngineClock()
                + " elapsedRealtime=" + Clock.elapsedRealtime());
    }
}
