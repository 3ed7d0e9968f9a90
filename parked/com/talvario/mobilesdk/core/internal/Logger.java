package com.talvario.mobilesdk.core.internal;

import java.util.Map;

/**
 * Logging sink with a shared shape for every level: a source tag, a message, call-site key/value
 * pairs and an optional throwable.
 */
public interface Logger {
    void addListener(Listener listener);

    boolean isEnabled();

    /**
     * Both callSiteInfo and throwable are filled in by LogFacade's default bridges when the caller
     * omits them.
     */
    void logDebug(String logSource, String message, Map<String, String> callSiteInfo, Throwable throwable);

    void logError(String logSource, String message, Map<String, String> callSiteInfo, Throwable throwable);

    void logInfo(String logSource, String message, Map<String, String> callSiteInfo, Throwable throwable);

    void logVerbose(String logSource, String message, Map<String, String> callSiteInfo, Throwable throwable);

    void logWarning(String logSource, String message, Map<String, String> callSiteInfo, Throwable throwable);

    void setEnabled(boolean enabled);
}
