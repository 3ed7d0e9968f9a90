/*
 * Records names as empty files in a private app directory and lists them back, with all disk work
 * on the IO dispatcher.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DispatcherProvider2
import app.sensor.FileStore
import android.content.Context
import kotlinx.coroutines.withContext
import java.io.File

class PersistentFileStore(
    private val context: Context,
    private val dirName: String,
    private val dispatcherProvider: DispatcherProvider2,
) : FileStore {

    /**
     * Resolved on first use, and getDir creates the directory if it is missing.
     */
    internal val directory: File by lazy {
        context.getDir(dirName, Context.MODE_PRIVATE)
    }

    override suspend fun load(): List<String> = withContext(dispatcherProvider.ioDispatcher) {
        // list() returns null on an I/O error, giving an empty list.
        directory.list()?.toList().orEmpty()
    }

    override suspend fun store(name: String) {
        withContext(dispatcherProvider.ioDispatcher) {
            // If the file already exists, createNewFile leaves it as it is.
            File(directory, name).createNewFile()
        }
    }
}
