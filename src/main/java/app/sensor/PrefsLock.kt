package app.sensor

/**
 * Shared lock for the engine's SharedPreferences edits that read and write several keys together.
 */
object PrefsLock {
    @JvmField
    val lock = Any()
}
