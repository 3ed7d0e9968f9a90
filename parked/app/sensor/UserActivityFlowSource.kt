package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class UserActivityFlowSource(
    private val recognitionClient: SensorDataSource,
    val userActivityConverter: ActivityTypeMapper
) : BaseCollector<BaseConfiguration>() {

  /**
   * The cast fails unless the configuration is a UserActivityTransitionTupleConfiguration.
   * Consecutive equal tuples are dropped, so only changes in activity are emitted.
   */
  override fun createDataFlow(configuration: BaseConfiguration): Flow<BaseData> =
      recognitionClient.getStatesByFlag(
              (configuration as UserActivityTransitionTupleConfiguration).recordBicycleTrips
          )
          .map(userActivityConverter::mapToActivityTuple)
          .distinctUntilChanged { previous, current -> previous == current }
}
