/*
 * Adds logging helpers at five levels to any non-null object, forwarding to LogFacade with the
 * receiver's runtime simple class name as the source. Metadata defaults to an empty map and
 * throwable to null, so a message alone is enough.
 */
package com.talvario.mobilesdk.core.internal

/**
 * Because javaClass is read at runtime, a subclass instance logs under the subclass name rather
 * than the declaring type.
 */
fun <T : Any> T.logVerbose(message: String, metadata: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
    LogFacade.logVerbose(this.javaClass.simpleName, message, metadata, throwable)

fun <T : Any> T.logDebug(message: String, metadata: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
    LogFacade.logDebug(this.javaClass.simpleName, message, metadata, throwable)

fun <T : Any> T.logInfo(message: String, metadata: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
    LogFacade.logInfo(this.javaClass.simpleName, message, metadata, throwable)

fun <T : Any> T.logWarning(message: String, metadata: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
    LogFacade.logWarning(this.javaClass.simpleName, message, metadata, throwable)

fun <T : Any> T.logError(message: String, metadata: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
    LogFacade.logError(this.javaClass.simpleName, message, metadata, throwable)
