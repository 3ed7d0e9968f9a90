/*
 * Uploads tick files and decides, file by file, whether a failure drops the file or stops the run.
 * execute switches to the default dispatcher and holds a mutex so that overlapping calls run one
 * at a time. It then calls processFiles and passes the file list that saveChunk supplies to
 * uploadFiles. A file is deleted after a successful import, or after a 409, 413 or 400 code. Any
 * other code, including 0, is logged and rethrown, so the remaining files stay on disk.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DispatcherProvider2
import app.sensor.FileBatchProcessor
import app.sensor.FileImporter
import app.sensor.LogDispatcher
import app.sensor.SuspendAction4
import sensorengine.NetworkErrorExtractor
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class TickFilesUploaderImpl(
    private val dispatcherProvider: DispatcherProvider2,
    private val tickFileManager: FileBatchProcessor,
    private val tickFileUploader: FileImporter,
    private val networkErrorExtractor: NetworkErrorExtractor,
) : SuspendAction4 {
    /**
     * Serializes execute so that two runs cannot upload or delete the same files at once.
     */
    private val mutex = Mutex()

    override suspend fun execute() {
        withContext(dispatcherProvider.getDefaultDispatcher()) {
            mutex.withLock {
                tickFileManager.processFiles()
                tickFileManager.saveChunk { files ->
                    uploadFiles(files)
                }
            }
        }
    }

    private suspend fun uploadFiles(files: List<File>) {
        LogDispatcher.logVerbose(TAG, "Starting upload of tick file(s)", mapOf("count" to files.size.toString()))

        for ((index, file) in files.withIndex()) {
            try {
                uploadFile(file)
                file.delete()
            } catch (e: Throwable) {
                // Code 0 and any code not listed here both stop the loop; they differ only in log
                // level and in whether the throwable is logged.
                val code = networkErrorExtractor.extractError(e).httpCode
                when (code) {
                    HTTP_ERROR_CODE_CONFLICT -> {
                        LogDispatcher.logInfo(TAG, "Skipping upload of file, already uploaded", mapOf("fileName" to file.name))
                    }
                    HTTP_ERROR_CODE_TOO_LARGE, HTTP_ERROR_CODE_BAD_REQUEST -> {
                        LogDispatcher.logDebug(TAG, "Skipping upload of file, http error", mapOf("fileName" to file.name, "httpCode" to code.toString()))
                    }
                    0 -> {
                        LogDispatcher.logDebug(TAG, "Upload failed", mapOf("fileName" to file.name), e)
                        LogDispatcher.logInfo(TAG, "Stopping upload of files", mapOf("lastIndexUploaded" to index.toString(), "totalCount" to files.size.toString()))
                        // Rethrowing ends the loop, so the failed file and every file after it
                        // stay for a later run; failing at index 2 of 5 keeps files 2 to 4.
                        throw e
                    }
                    else -> {
                        LogDispatcher.logWarning(TAG, "Upload failed", mapOf("fileName" to file.name, "httpCode" to code.toString()))
                        LogDispatcher.logInfo(TAG, "Stopping upload of files", mapOf("lastIndexUploaded" to index.toString(), "totalCount" to files.size.toString()))
                        throw e
                    }
                }
                // Files rejected for good are dropped so they are not retried
                file.delete()
            }
        }
    }

    private suspend fun uploadFile(file: File) {
        // Empty files skip the import but still count as success, so uploadFiles deletes them.
        if (file.length() != 0L) {
            LogDispatcher.logVerbose(TAG, "Uploading file", mapOf("fileName" to file.name, "size" to file.length().toString()))
            tickFileUploader.importFile(file)
        } else {
            LogDispatcher.logInfo(TAG, "Skipping upload of file as it is empty", mapOf("fileName" to file.name))
        }
    }

    companion object {
        private const val HTTP_ERROR_CODE_CONFLICT = 409
        private const val HTTP_ERROR_CODE_TOO_LARGE = 413
        private const val HTTP_ERROR_CODE_BAD_REQUEST = 400
        private const val TAG = "TickFilesUploaderImpl"
    }
}
