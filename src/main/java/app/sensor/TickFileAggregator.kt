package app.sensor

import java.io.File

/**
 * Joins closed tick files into upload files in the given store (TickFileMerger).
 */
interface TickFileAggregator {
    suspend fun aggregate(files: List<File>, store: ConfigStore)
}
