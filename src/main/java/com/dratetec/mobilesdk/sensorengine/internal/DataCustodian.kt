package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import app.sensor.CleanupDao
import app.sensor.LogDispatcher
import app.sensor.SystemTimeProvider
import app.sensor.TimeProvider2
import app.sensor.TimestampAccessor
import app.sensor.TrackingStateListener

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData

import java.util.concurrent.TimeUnit

/**
 * Tracks state changes and deletes the IMU data collected between the end of the last drive and
 * the buffered start of the next one.
 */
internal class DataCustodian(
    val cleanupDaos: Supplier<Array<CleanupDao>>,
    val timeProvider: TimeProvider2,
    val timeInfo: TimestampAccessor,
) : TrackingStateListener {

    private companion object {
        /**
         * Data newer than the pause time minus this buffer is kept, since it may belong to the
         * start of the next drive.
         */
        private val startBufferMillis = TimeUnit.MINUTES.toMillis(10)
    }

    var drivingActive: Boolean? = null
    var lastState: StateData? = null

    /**
     * Records whether tracking is active. State changes are only handled while it is active;
     * turning it off clears the last state and the stored timestamps.
     */
    override fun setTracking(tracking: Boolean) {
        // Repeated calls with the same value do nothing, so the stored timestamps are not reset.
        if (drivingActive == tracking) return
        if (tracking) {
            // Turning tracking on records the current time as the last pause.
            timeInfo.setTimestamp(timeProvider.epochMillis)
        } else {
            lastState = null
            timeInfo.setTimestamp(0L)
            timeInfo.setTimestampObject(null)
        }
        drivingActive = tracking
    }

    /**
     * Determines whether to delete IMU data collected since the last relevant driving period,
     * and deletes it through every cleanup DAO.
     */
    suspend fun deleteDataSinceLastDriveEnd() {
        val lastDrivingPauseTime = timeInfo.getTimestamp()
        val oldestTimeToDelete = timeInfo.getTimestampValue()
        if (lastDrivingPauseTime == null) return
        val lastPotentialStartTime = lastDrivingPauseTime - startBufferMillis
        // Nothing to delete unless the buffered start is later than the oldest timestamp. Example:
        // pause at 3,600,000 ms gives 3,000,000; if the oldest is 3,000,000 or more, this returns.
        if (lastPotentialStartTime <= oldestTimeToDelete) return

        LogDispatcher.logVerbose(
            javaClass.simpleName,
            "Deleting IMU data since last trip older than potential start buffer",
            hashMapOf(
                "oldest_time_to_delete" to oldestTimeToDelete.toString(),
                "last_potential_start_buffered" to lastPotentialStartTime.toString()
            ),
            null
        )

        val startTime = (timeProvider as SystemTimeProvider).adjustTime(oldestTimeToDelete)
        val endTime = (timeProvider as SystemTimeProvider).adjustTime(lastPotentialStartTime)

        // The range is deleted from every DAO the supplier returns at call time.
        cleanupDaos.get().forEach { dao ->
            dao.cleanup(startTime, endTime)
        }
    }

    override suspend fun handleState(data: StateData) {
        // Both false and null (never set) ignore states.
        if (drivingActive != true) return
        // Transitions to WARMING_UP and DRIVING mark the start of a drive.
        val lastTrackingState = lastState?.trackingState
        val isUbiStart = lastState != null && data.trackingState == "UBI_DRIVING"
        val isNoloStart =
            lastState != null && data.trackingState == "NOLO_DRIVING"
        val isWarmUpStart =
            lastState != null && data.trackingState == "UBI_WARMUP"
        val isWarmUpNDrivingStart =
            isUbiStart && (lastTrackingState == "UBI_MOVING" ||
                    lastTrackingState == "UBI_GEOFENCING")
        // && binds tighter than ||, so only the NOLO case excludes a previous NOLO_COOLDOWN.
        val ffStart = isWarmUpStart || isWarmUpNDrivingStart || isNoloStart && lastTrackingState != "NOLO_COOLDOWN"
        if (ffStart) {
            timeInfo.setTimestampObject(data.timestamp)
        }
        // Leaving cooldown without driving again marks the end of a drive.
        if (lastTrackingState == "UBI_COOLDOWN" && !isUbiStart || (lastTrackingState == "NOLO_COOLDOWN" && !isNoloStart)) {
            timeInfo.setTimestamp(data.timestamp)
        }

        // Driving that does not resume from cooldown, and transitions back to searching,
        // trigger deletion of the data collected since the last drive ended.
        val isUbiGeofence =
            lastState != null && data.trackingState == "UBI_GEOFENCING" && lastTrackingState == "UBI_MOVING"
        val isUbiRequestingFromUbiNonCooldown =
            lastState != null && data.trackingState == "UBI_REQUESTING" && lastTrackingState != "UBI_COOLDOWN"
        val isStillWhileNonCooldown =
            lastState != null && data.trackingState == "NOLO_STILL" && lastTrackingState != "NOLO_COOLDOWN"
        // Driving that resumes from cooldown continues the same drive, so its data is kept.
        if (isUbiStart && lastTrackingState != "UBI_COOLDOWN" || isNoloStart && lastTrackingState != "NOLO_COOLDOWN" ||
            isUbiRequestingFromUbiNonCooldown || isUbiGeofence || isStillWhileNonCooldown
        ) {
            deleteDataSinceLastDriveEnd()
        }

        // Updated last, because every check above compares against the previous state.
        lastState = data
    }

}
