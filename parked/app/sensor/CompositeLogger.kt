package app.sensor

import sensorengine.Logger

/**
 * Fans each log call out to every registered logger; with no listeners a call does nothing.
 */
class CompositeLogger : Logger {
    /**
     * A set, so one logger added twice is called only once per message.
     */
    private val listeners = mutableSetOf<Logger>()

    override fun verbose(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        listeners.forEach {
            it.verbose(logSource, message, callSiteInfo, throwable)
        }
    }

    override fun debug(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        listeners.forEach {
            it.debug(logSource, message, callSiteInfo, throwable)
        }
    }

    /**
     * Passes a nullable call-site map through unchanged; listeners must accept null here.
     */
    override fun info(logSource: String?, message: String, callSiteInfo: Map<String, String>?, throwable: Throwable?) {
        listeners.forEach {
            it.info(logSource, message, callSiteInfo, throwable)
        }
    }

    override fun warning(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        listeners.forEach {
            it.warning(logSource, message, callSiteInfo, throwable)
        }
    }

    override fun error(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        listeners.forEach {
            it.error(logSource, message, callSiteInfo, throwable)
        }
    }
}
