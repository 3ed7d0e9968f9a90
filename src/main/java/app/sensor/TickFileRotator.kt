package app.sensor

/** Closes the current tick file; returns the closed file's name, or null when none was open. */
interface TickFileRotator {
    suspend fun rotate(): String?
}
