package com.talvario.mobilesdk.core.internal

// The small interfaces of the core's object graph, as their implementations and callers use them.

/** Redacts personal data for the logs. */
interface PiiRedacter {
    fun truncate(input: String): String
    fun hashValue(input: String): String
    fun maskValue(input: String): String
    fun lastFour(input: String): String
    fun maskIdentifier(input: String): String
    fun maskText(input: String): String
}

/** Decrypts a value the app stored encrypted with the key store. */
interface KeyStoreHelper {
    fun decrypt(encrypted: String): String
}

/** One way to move a legacy session into the core database; true when it moved one. */
interface SessionMigration {
    fun migrate(): Boolean
}

/** Runs the session migrations once the core is built. */
interface ConnectionManager {
    fun migrate()
}

interface PackageVersionSource {
    fun getVersionName(): String
}

/** The session state when no token is stored. */
object LoggedOutSession : SessionStatus()
