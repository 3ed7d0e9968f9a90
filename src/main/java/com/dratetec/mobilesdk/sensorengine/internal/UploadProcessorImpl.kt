/*
 * Uploads one serialized table range for a device and, from how the upload fails, decides whether
 * that range's rows are deleted or kept. Success and retryableRange codes delete the rows. A
 * socket timeout, a debugOnlyRange code or any other code is logged and rethrown, leaving the rows
 * stored.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import sensorengine.NetworkErrorExtractor
import app.sensor.LogDispatcher
import app.sensor.RawUploader
import app.sensor.UploadProcessor
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteArrayWithRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange
import java.net.SocketTimeoutException

internal class UploadProcessorImpl(
	private val uploaderService: RawUploader,
	private val networkErrorExtractor: NetworkErrorExtractor,
	private val sensorEngineDatabaseProvider: Supplier<SensorEngineDatabase>,
) : UploadProcessor {
	private val sensorEngineDatabase by lazy { sensorEngineDatabaseProvider.get() }

	/**
	 * Keys the log context by the table name as data_type and by the range bounds as decimal
	 * strings.
	 */
	private inline fun buildLogFields(
		dataStart: Long,
		dataEnd: Long,
		dataType: String,
	) = hashMapOf(
		"data_type" to (dataType),
		"data_start" to (dataStart.toString()),
		"data_end" to (dataEnd.toString()),
	)

	@Suppress("CyclomaticComplexMethod")
	override suspend fun upload(range: ByteArrayWithRange) {
		val bytes = range.byteArray
		val tableRange: TableRange = range.range
		val uuid: String = range.deviceId
		val rangeStart = tableRange.getRangeStart()
		val rangeEnd = tableRange.getRangeEnd()
		val tableName = tableRange.tableName
		try {
			uploaderService.upload(bytes, uuid)
			// Deletion runs only after upload returns normally, so any throw from upload skips it
			// and the rows stay for a later attempt.
			sensorEngineDatabase.deleteRange(tableName, rangeStart, rangeEnd)
		} catch (e: SocketTimeoutException) {
			LogDispatcher.logger.logDebug(
				this::class.java.simpleName,
				"Retryable upload failure",
				buildLogFields(rangeStart, rangeEnd, tableName),
				e,
			)
			throw e
		} catch (e: Throwable) {
			// Failures other than timeouts are classified by the HTTP code pulled out of the
			// throwable.
			val networkError = networkErrorExtractor.extractError(e)
			val statusCode = networkError.httpCode
			// Branches are tested in order, so a code lying in both ranges takes the
			// debugOnlyRange branch.
			when (statusCode) {
				in UploadStatusRanges.debugOnlyRange -> {
					LogDispatcher.logger.logDebug(
						this::class.java.simpleName,
						"Retryable upload failure",
						buildLogFields(rangeStart, rangeEnd, tableName),
						e,
					)
					throw e
				}
				in UploadStatusRanges.retryableRange -> {
					// Data in this range is dropped instead of being retried
					LogDispatcher.logger.logWarning(
						this::class.java.simpleName,
						"Upload failure",
						buildLogFields(rangeStart, rangeEnd, tableName),
						e,
					)
					sensorEngineDatabase.deleteRange(tableName, rangeStart, rangeEnd)
				}
				else -> {
					LogDispatcher.logger.logWarning(
						this::class.java.simpleName,
						"Retryable upload failure",
						buildLogFields(rangeStart, rangeEnd, tableName),
						e,
					)
					// Unclassified codes are logged at warning level, unlike the debug-only case,
					// and are still rethrown.
					throw e
				}
			}
		}
	}
}
