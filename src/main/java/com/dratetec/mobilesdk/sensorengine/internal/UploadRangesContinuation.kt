/*
 * Wraps each range in its own upload continuation and passes them to the listener in list order;
 * no upload runs until one is invoked.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ResultListener
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange

internal class UploadRangesContinuation(
    private val ranges: List<TableRange>,
    private val uploader: DefaultUploader
) : suspend (ResultListener) -> Unit {

    override suspend operator fun invoke(param: ResultListener) {
        for (range in ranges) {
            param.onResult(UploadRangeContinuation(uploader, range))
        }
    }
}
