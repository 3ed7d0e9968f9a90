package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.TupleFlowSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class LocationFlowSource2(
  val tupleConverter: TimestampResolver,
  private val locationProvider: SensorFlowSource,
  private val timeProvider: TimeProvider2,
) : TupleFlowSource() {
  /**
   * The cast requires a LocationTupleConfiguration. Null locations are dropped, and the initial
   * tuples are emitted before any live ones.
   */
  override fun createFlow(configuration: BaseConfiguration): Flow<TimestampFilter2> =

      locationProvider.getFlow(configuration as LocationTupleConfiguration)
          .filterNotNull()
          .map(tupleConverter::convertToLocationTuple)
          .onStart { emitAll(initialFlow()) }
          .catch { }

  /**
   * Passes the base class's initial values through unchanged.
   */
  override fun initialFlow(): Flow<TimestampFilter2> = flow {
    emitAll(super.initialFlow())
  }
}
