/*
 * Deletes each given file whose last-modified time, cut to whole seconds, lies in the inclusive
 * range fromSeconds..toSeconds, and logs the file's name under the handler's class name before
 * each deletion.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import java.io.File
import java.util.concurrent.TimeUnit

internal class DeleteTicksInRangeLambda(
  private val fromSeconds: Long,
  private val toSeconds: Long,
  private val handler: CollectOnlyDataHandler
){
  suspend operator fun invoke(files: List<File>) {
    files
      .filter { file ->
        val lastModifiedMs =
          TimeUnit.MILLISECONDS.toSeconds(file.lastModified())
        // Conversion truncates, so 5999 ms becomes 5 s and matches a range starting at 5.
        lastModifiedMs in fromSeconds..toSeconds
      }.forEach { file ->
        LogDispatcher.logVerbose(
          handler.javaClass.simpleName,
          "Dropping tick file",
          mapOf("name" to file.name),
          null,
        )
        file.delete()
      }
  }
}
