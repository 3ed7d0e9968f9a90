/*
 * Builds the drive-state data flow for a start/stop configuration. Session values are deduplicated
 * with ValueSelector, wrapped by DriveStateFlow with this tracker, then folded by
 * StartStopTupleMerger into a running DriveState that starts from a sentinel. FilteredTupleFlow
 * passes states on, and each one restarts repeatAsNeededCollector, cancelling the run for the
 * previous state. StartStopTransformLambda then shapes the result returned through flow().
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.content.SharedPreferences
import app.sensor.BaseConfiguration
import app.sensor.ConfigTupleProvider
import app.sensor.FilterEngineClock
import kotlinx.coroutines.flow.transformLatest
import app.sensor.SensorSession
import app.sensor.StartStopTupleConfiguration
import app.sensor.StringSource
import app.sensor.TimeProvider2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.flow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class DriveStateTracker(
    val recordingManager: SensorSession,
    val timeProvider: TimeProvider2,
    val filterEngineTimeProvider: FilterEngineClock,
    val sharedPreferences: SharedPreferences,
    val uuidGenerator: StringSource,
    val configTupleProvider: ConfigTupleProvider
) : BaseCollector<BaseConfiguration>() {
    
    /**
     * Equality stays data-class generated over all four fields, so it agrees with the hand-written
     * hashCode.
     */
    data class DriveState(
        val driveId: String?,
        val sessionTripCount: Int,
        val isDriving: Boolean,
        val noLo: Boolean
    ) {
        // Hash and text use the order driveId, isDriving, noLo, sessionTripCount.
        override fun hashCode(): Int {
            var result = (driveId?.hashCode() ?: 0) * 31
            result = (result + if (isDriving) 1 else 0) * 31
            result = (result + if (noLo) 1 else 0) * 31
            // For driveId null, isDriving true, noLo false, sessionTripCount 2: 0, then 31, then
            // 961, giving 963.
            return sessionTripCount.hashCode() + result
        }

        override fun toString(): String =
            "DriveState(driveId=$driveId, isDriving=$isDriving, noLo=$noLo, sessionTripCount=$sessionTripCount)"
    }
    
    override fun createDataFlow(baseConfig: BaseConfiguration): Flow<BaseData> {
        // An unchecked cast: any other configuration type throws ClassCastException when this
        // method is called.
        val startStopConfig: StartStopTupleConfiguration = baseConfig as StartStopTupleConfiguration
        
        val isDrivingFlow = recordingManager.getFlow()
            .distinctUntilChangedBy(ValueSelector)
        
        val phoneSignalFlow = DriveStateFlow(
            isDrivingFlow,
            this
        )
        
        // runningFold emits this sentinel first, before any upstream value, so downstream sees a
        // null driveId and a trip count of -1 at the start.
        val initialState = DriveState(
            driveId = null,
            sessionTripCount = -1,
            isDriving = false,
            noLo = false
        )
        
        val driveStateFlow = phoneSignalFlow
            .runningFold(
                initial = initialState,
                operation = StartStopTupleMerger()::merge
            )
        
        val filteredTupleFlow = FilteredTupleFlow(driveStateFlow)
        
        // transformLatest cancels the running repeatAsNeededCollector block whenever a newer state
        // arrives, so only the latest state keeps repeating.
        val repeatedFlow = filteredTupleFlow.transformLatest { repeatAsNeededCollector(startStopConfig, it) }
        
        val resultFlow = StartStopTransformLambda(
            repeatedFlow,
            this
        )
        
        return flow(resultFlow)
    }
}
