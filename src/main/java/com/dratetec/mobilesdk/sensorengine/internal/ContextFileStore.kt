package com.dratetec.mobilesdk.sensorengine.internal

import android.content.Context
import app.sensor.ConfigStore
import app.sensor.DispatcherProvider2
import java.io.File
import kotlinx.coroutines.withContext

/**
 * A private app directory of files: load lists its files, store gives the file of that name in it,
 * created if it was not there.
 */
class ContextFileStore(
    private val context: Context,
    private val dirName: String,
    private val dispatcherProvider: DispatcherProvider2,
) : ConfigStore {

    private val directory: File by lazy {
        context.getDir(dirName, Context.MODE_PRIVATE)
    }

    override suspend fun load(): Any? = withContext(dispatcherProvider.ioDispatcher) {
        directory.listFiles()?.toList().orEmpty()
    }

    override suspend fun store(str: String): Any? = withContext(dispatcherProvider.ioDispatcher) {
        File(directory, str).also { it.createNewFile() }
    }
}
