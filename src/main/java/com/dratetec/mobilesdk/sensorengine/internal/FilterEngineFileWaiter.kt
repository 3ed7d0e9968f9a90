/*
 * Polls the rotator's filter engine files every 100 ms until the list is non-empty and its first
 * file is named differently from expectedFileName. An empty list counts as not ready. The loop
 * ends only on that match or when the coroutine is cancelled during the delay.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class FilterEngineFileWaiter(
    private val rotator: TickFileRotatorImpl,
    private val expectedFileName: String
) {
    
    suspend fun waitForFilterEngineNewFile(scope: CoroutineScope?) {
        while (true) {
            val hasNewFile = rotator.filterEngineManager.processFiles<Boolean> { files: List<File> ->
                files.isNotEmpty() && files.first().name != expectedFileName
            }
            
            if (hasNewFile) {
                break
            }
            
            delay(100)
        }
    }
}
