package app.sensor

import java.io.File

/**
 * The generic processFiles passes the file list to the block and resumes with the block's result.
 */
interface FileBatchProcessor {
    suspend fun <R> processFiles(block: suspend (List<File>) -> R): R
    suspend fun processFiles()
    suspend fun <R> saveChunk(lambda: suspend (List<File>) -> R): R
}
