/*
 * Fans each log call out to every Logger in a shared set, so one Logger reference can feed several
 * sinks. All five levels forward their arguments unchanged.
 */
package app.sensor

import sensorengine.Logger

class CompositeLogger : Logger {
    /**
     * Internal so that module code can add or remove sinks. Being a set, the same Logger instance
     * added twice still gets each message once. The default mutableSetOf is a LinkedHashSet, so
     * sinks are called in insertion order.
     */
    internal val listeners = mutableSetOf<Logger>()

    override fun logVerbose(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        // Sinks run one after another on the caller's thread with no try around them. An exception
        // from one sink stops the sinks after it from receiving that message.
        listeners.forEach {
            it.logVerbose(logSource, message, callSiteInfo, throwable)
        }
    }

    override fun logDebug(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        listeners.forEach {
            it.logDebug(logSource, message, callSiteInfo, throwable)
        }
    }

    override fun logInfo(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        listeners.forEach {
            it.logInfo(logSource, message, callSiteInfo, throwable)
        }
    }

    override fun logWarning(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        listeners.forEach {
            it.logWarning(logSource, message, callSiteInfo, throwable)
        }
    }

    override fun logError(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        listeners.forEach {
            it.logError(logSource, message, callSiteInfo, throwable)
        }
    }
}
