package app.sensor

/**
 * The app's version (primary text) and id (secondary text).
 */
interface VersionInfo {
    fun getPrimaryText(): String

    fun getSecondaryText(): String
}
