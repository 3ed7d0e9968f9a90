/*
 * Plans the upload of one database table as a list of consecutive id ranges. uploadSession reads
 * the latest collect-only period and asks getIdRange for the table's minimum and maximum ids. It
 * then walks up from the minimum in LimitedRange steps, each starting one past the previous end,
 * until the maximum is passed. The limit passed to each range is 100 for EventData and 10000 for
 * every other table.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import app.sensor.CollectOnlyPeriodData
import app.sensor.LimitedRange
import app.sensor.SessionUploader
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableWithSessionInfo

class TablingProcessorImpl(databaseProvider: Supplier<SensorEngineDatabase>) : SessionUploader {
    /**
     * Resolved on the first upload rather than at construction, so creating the processor does not
     * obtain the database.
     */
    private val sensorEngineDatabase: SensorEngineDatabase by lazy { databaseProvider.get() }
    override suspend fun uploadSession(info: TableWithSessionInfo): List<TableRange> {
        val tableToUpload = info.tableName
        val deviceId = info.deviceId
        val driverId = info.driverId
        val latestPeriod = sensorEngineDatabase.trackingDao().getLatestPeriod()
        val (minId, maxId) = getIdRange(tableToUpload, latestPeriod)

        // Yields an empty list when the table has no DAO or no rows, or when the period cut-off
        // leaves the max below the min, e.g. min 50 and max-before-start 40.
        val initialRange = if (minId == null || maxId == null || minId > maxId) {
            null
        } else {
            LimitedRange(minId, maxId, if (tableToUpload == "EventData") 100L else 10000L)
        }

        return mutableListOf<TableRange>().apply {
            var intermediateRange: LimitedRange? =  initialRange
            while(intermediateRange != null) {
                add(TableRange(tableToUpload, intermediateRange, deviceId, driverId))
                // E.g. a range ending at 100 with maxId 250 leads to a next range starting at 101;
                // once the next start exceeds maxId, the loop stops.
                val nextMinId = intermediateRange.end + 1
                intermediateRange = if (maxId == null || nextMinId > maxId) {
                    null
                } else {
                    LimitedRange(nextMinId, maxId, if (tableToUpload == "EventData") 100L else 10000L)
                }
            }
        }
    }

    // Without a collect-only period (or for device context data) the whole id range is used;
    // otherwise the max id is bounded by the period's start time.
    private suspend fun getIdRange(tableToUpload: String, latestPeriod: CollectOnlyPeriodData?): Pair<Long?, Long?> {
        return if (latestPeriod == null || tableToUpload == "DeviceContextData") {
            Pair(
                sensorEngineDatabase.getDataDao(tableToUpload)?.selectMinId(),
                sensorEngineDatabase.getDataDao(tableToUpload)?.selectMaxId()
            )
        } else {
            // ActivityData is compared against the plain start time, while all other bounded
            // tables use the encoded one.
            val startTime = if (tableToUpload == "ActivityData") {
                latestPeriod.startTime
            } else {
                latestPeriod.encodedStartTime
            }
            Pair(
                sensorEngineDatabase.getDataDao(tableToUpload)?.selectMinId(),
                sensorEngineDatabase.getDataDao(tableToUpload)?.selectMaxIdBefore(startTime)
            )
        }
    }

}
