/*
 * Produces a BaseData flow of location tuples. It opens the location provider's stream for the
 * given LocationTupleConfiguration, drops null fixes, maps each Location through
 * LocationTupleMapCollector, and emits the items of initialFlow ahead of the first fix.
 */
package app.sensor

import android.location.Location
import com.dratetec.mobilesdk.sensorengine.internal.LocationTupleMapCollector
import com.dratetec.mobilesdk.sensorengine.internal.TupleFlowSource
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.onStart

class LocationFlowSource2(
  val tupleConverter: TimestampResolver,
  private val locationProvider: SensorFlowSource,
  private val timeProvider: TimeProvider2,
) : TupleFlowSource() {
  /**
   * The configuration must be a LocationTupleConfiguration or the cast throws. The trailing catch
   * ends the flow on any upstream error, including one from onStart, without passing the exception
   * to the collector.
   */
  override fun createFlow(configuration: BaseConfiguration): Flow<BaseData> =

      locationProvider.observeWith(configuration as LocationTupleConfiguration)
          .filterNotNull()
          .transform<Location, BaseData> { LocationTupleMapCollector<Location>(this, this@LocationFlowSource2).emit(it) }
          .onStart { emitAll(initialFlow()) }
          .catch { }

  override fun initialFlow(): Flow<BaseData> = flow {
    emitAll(super.initialFlow())
  }
}
