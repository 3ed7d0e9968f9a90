package com.dratetec.mobilesdk.sensorengine.internal

import java.io.File

/**
 * Lists the entries of a [PersistentFileStore]'s directory, returning an empty
 * list when the listing is unavailable (for example when the directory does not exist).
 */
internal class DirectoryFileLister(
    private val directory: PersistentFileStore,
) {
    fun listFiles(): List<File> {
        // File.listFiles returns null when the path is not a directory or an I/O error occurs.
        val listing = directory.directory.listFiles() ?: return emptyList()
        return listing.toList()
    }
}
