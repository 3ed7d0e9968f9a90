package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.TupleFlowSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class UserActivityFlowSource(
    private val recognitionClient: ActivityRecognitionClient,
    private val userActivityConverter: ActivityTypeMapper
) : TupleFlowSource() {

  /**
   * The cast fails unless the configuration is a UserActivityTransitionTupleConfiguration.
   * Consecutive equal tuples are dropped, so only changes in activity are emitted.
   */
  override fun createFlow(configuration: CollectorConfig): Flow<DefaultTimestampFilter> =
      recognitionClient.observeFor(
              (configuration as UserActivityTransitionTupleConfiguration).recordBicycleTrips
          )
          .map(userActivityConverter::mapToActivityTuple)
          .distinctUntilChanged { previous, current -> previous == current }
}
