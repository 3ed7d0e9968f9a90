/*
 * Merges tick files into bzip2-compressed parts, and stores each part under a name taken from its
 * first input file. The size cap comes from the current upload configuration. Files are written in
 * list order with newlines between them, and each is deleted once copied. Rounds continue until
 * every input is merged or the store returns no target file.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfigStore
import app.sensor.StateHolder
import app.sensor.TickFileAggregator
import java.io.BufferedOutputStream
import kotlinx.coroutines.flow.StateFlow
import sensorengine.SensorEngineUploadConfiguration
import java.io.File
import java.io.FileOutputStream
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream

class TickFileMerger constructor(
    private val uploadConfigProvider: StateHolder
) : TickFileAggregator {

    companion object {
        private val NEWLINE_BYTES = "\n".toByteArray()
    }

    override suspend fun aggregate(files: List<File>, store: ConfigStore) {
        mergeAndCompressFiles(files, store, (uploadConfigProvider.state as StateFlow<SensorEngineUploadConfiguration>).value.maxTickUploadFileSize)
    }

    suspend fun mergeAndCompressFiles(
        files: List<File>,
        store: ConfigStore,
        maxFileSize: Int
    ) {
        val fileStack = files.toMutableList()

        val completed = mutableListOf<String>()
        var stored: File? = null

        // Shared across rounds so each round resumes after the last named file
        val remaining = files.iterator()

        for (input in remaining) {
            if (completed.contains(input.name)) {
                continue
            }

            // The target is named after the first input not yet merged, plus .bz2, and a null
            // result from the store ends all merging.
            stored = store.store(input.name + ".bz2") as File?
            break
        }

        while (stored != null) {
            val ledger = mutableListOf<String>()
            val fileOutput = FileOutputStream(stored)
            // The use block closes the compressor even when a write fails, which finishes the
            // bzip2 stream; 3 selects a block size of 3 × 100k.
            BZip2CompressorOutputStream(fileOutput as? BufferedOutputStream ?: BufferedOutputStream(fileOutput, 8192), 3).use { output ->
                var totalSize = 0L

                // The cap is checked before each file, so a part can exceed it: with a cap of 1000
                // and two files of 600 each, both go in and the part holds 1200 input bytes.
                while (totalSize <= maxFileSize && fileStack.isNotEmpty()) {
                    // The newline goes before every file but the first, though an empty first file
                    // leaves the total at zero, so no newline follows it.
                    if (totalSize != 0L) {
                        output.write(NEWLINE_BYTES)
                    }

                    val file = fileStack.removeFirst()
                    file.forEachBlock { buffer, bytesRead -> output.write(buffer, 0, bytesRead) }
                    totalSize += file.length()
                    ledger += file.name
                    file.delete()
                }
            }

            completed.addAll(ledger)
            stored = null

            for (input in remaining) {
                if (completed.contains(input.name)) {
                    continue
                }

                stored = store.store(input.name + ".bz2") as File?
                break
            }
        }
    }
}
