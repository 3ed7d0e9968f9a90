/*
 * Turns the recognition client's activity states into a BaseData flow. The configuration's
 * recordBicycleTrips flag chooses the state source, and each item is mapped through
 * UserActivityMappedFlow with this collector. Consecutive equal items are dropped, so a repeated
 * state emits once until it changes.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.UserActivityMappedFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class UserActivityFlowSource(
    private val recognitionClient: SensorDataSource,
    val userActivityConverter: ActivityTypeMapper
) : BaseCollector<BaseConfiguration>() {

  /**
   * The configuration must be a UserActivityTransitionTupleConfiguration, or the cast throws
   * before any flow is built.
   */
  @Suppress("UNCHECKED_CAST")
  override fun createDataFlow(configuration: BaseConfiguration): Flow<BaseData> =
      (UserActivityMappedFlow(
          recognitionClient.getStatesByFlag(
              (configuration as UserActivityTransitionTupleConfiguration).recordBicycleTrips
          ),
          this,
          0
      ) as Flow<BaseData>)
          .distinctUntilChanged { previous, current -> previous == current }
}
