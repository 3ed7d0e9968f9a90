/*
 * Uploads one session's tables: each name gets the session and user ids, the tabling processor
 * splits it into ranges, and ranges upload one after another in table order. An exception from one
 * upload stops the rest.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ResultListener
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableWithSessionInfo
import kotlinx.coroutines.CoroutineScope

internal class UploadTablesContinuation(
    private val tableNames: Array<String>,
    private val sessionId: String,
    private val userId: String,
    private val dependencies: DefaultUploader
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(thisScope: CoroutineScope) {
        val tablesWithSessionInfo = tableNames.map {
            TableWithSessionInfo(it, sessionId, userId)
        }

        val tableRanges = mutableListOf<TableRange>().apply {
            tablesWithSessionInfo.forEach { table ->
                @Suppress("UNCHECKED_CAST")
                addAll(dependencies.tablingProcessor.uploadSession(table) as List<TableRange>)
            }
        }

        val uploads = mutableListOf<UploadRangeContinuation>()
        UploadRangesContinuation(tableRanges, dependencies).invoke(ResultListener { uploads.add(it) })
        uploads.forEach { it() }
    }
}
