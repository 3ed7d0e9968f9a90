package app.sensor

/**
 * Names kept on disk across restarts.
 */
interface FileStore {
    suspend fun load(): List<String>

    suspend fun store(name: String)
}
