package app.sensor

/**
 * Room access to the collect-only periods (table CollectOnlyPeriodData), as TrackingDao implements
 * it.
 */
interface ServiceNotificationManager {
    suspend fun updateTimes(endTime: Long, encodedEndTime: Long)

    suspend fun insertPeriod(collectOnlyPeriodData: CollectOnlyPeriodData)

    suspend fun getLatestPeriod(): CollectOnlyPeriodData?

    suspend fun deleteAll()
}
