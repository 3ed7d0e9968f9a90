package com.talvario.mobilesdk.core.internal;

import java.util.Map;

/**
 * Process-wide entry point for logging. Every level method passes its arguments straight through
 * to GlobalLoggerFacade.INSTANCE, so enabling logging here enables it for every caller.
 */
public final class LogFacade {

    /**
     * Eager singleton, created once when the class initializes.
     */
    public final static LogFacade INSTANCE;
    static {
       LogFacade instance = new LogFacade();
       INSTANCE = instance;
    }

    private LogFacade() {
    }

    // Default-argument bridges: bit 4 of mask substitutes an empty map, bit 8 a null throwable.
    public static void logVerbose$default(LogFacade logFacade, String logSource, String message, Map callSiteInfo, Throwable throwable, int mask, Object marker) {
       // For example, mask 12 (4|8) logs with an empty map and no throwable, while mask 4 keeps
       // the throwable that was passed in. Bits 1 and 2 are not checked, so logSource and message
       // are always used as given.
       logFacade.logVerbose(logSource, message, (mask & 4) != 0 ? kotlin.collections.MapsKt.emptyMap() : callSiteInfo, (mask & 8) != 0 ? null : throwable);
    }

    public static void logDebug$default(LogFacade logFacade, String logSource, String message, Map callSiteInfo, Throwable throwable, int mask, Object marker) {
       logFacade.logDebug(logSource, message, (mask & 4) != 0 ? kotlin.collections.MapsKt.emptyMap() : callSiteInfo, (mask & 8) != 0 ? null : throwable);
    }

    public static void logInfo$default(LogFacade logFacade, String logSource, String message, Map callSiteInfo, Throwable throwable, int mask, Object marker) {
       logFacade.logInfo(logSource, message, (mask & 4) != 0 ? kotlin.collections.MapsKt.emptyMap() : callSiteInfo, (mask & 8) != 0 ? null : throwable);
    }

    public static void logWarning$default(LogFacade logFacade, String logSource, String message, Map callSiteInfo, Throwable throwable, int mask, Object marker) {
       logFacade.logWarning(logSource, message, (mask & 4) != 0 ? kotlin.collections.MapsKt.emptyMap() : callSiteInfo, (mask & 8) != 0 ? null : throwable);
    }

    /**
     * Logging is turned on globally. No matching disable call is shown here.
     */
    public final void enable() {
       GlobalLoggerFacade.INSTANCE.setEnabled(true);
    }

    public static void logError$default(LogFacade logFacade, String logSource, String message, Map callSiteInfo, Throwable throwable, int mask, Object marker) {
       logFacade.logError(logSource, message, (mask & 4) != 0 ? kotlin.collections.MapsKt.emptyMap() : callSiteInfo, (mask & 8) != 0 ? null : throwable);
    }

    public final void logVerbose(String logSource, String message, Map<String, String> callSiteInfo, Throwable throwable) {
       GlobalLoggerFacade.INSTANCE.logVerbose(logSource, message, callSiteInfo, throwable);
    }

    public final void logDebug(String logSource, String message, Map<String, String> callSiteInfo, Throwable throwable) {
       GlobalLoggerFacade.INSTANCE.logDebug(logSource, message, callSiteInfo, throwable);
    }

    public final void logInfo(String logSource, String message, Map<String, String> callSiteInfo, Throwable throwable) {
       GlobalLoggerFacade.INSTANCE.logInfo(logSource, message, callSiteInfo, throwable);
    }

    public final void logWarning(String logSource, String message, Map<String, String> callSiteInfo, Throwable throwable) {
       GlobalLoggerFacade.INSTANCE.logWarning(logSource, message, callSiteInfo, throwable);
    }

    public final void logError(String logSource, String message, Map<String, String> callSiteInfo, Throwable throwable) {
       GlobalLoggerFacade.INSTANCE.logError(logSource, message, callSiteInfo, throwable);
    }

}
