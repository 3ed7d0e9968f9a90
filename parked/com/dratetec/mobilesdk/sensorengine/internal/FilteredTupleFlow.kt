package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Пропускает из исходного флоу только те [StartStopTupleCollector.DriveState], у которых задан driveId
 *
 * @param upstream Ваш оригинальный Flow, который нужно отфильтровать
 */
internal class FilteredTupleFlow(
  private val upstream: Flow<StartStopTupleCollector.DriveState>
) : Flow<StartStopTupleCollector.DriveState> {

  /**
   * Each collect wraps the given collector anew, so no state is shared between collections.
   */
  override suspend fun collect(collector: FlowCollector<StartStopTupleCollector.DriveState>) {
    upstream.collect(NotEmptyTupleCollector(collector))
  }

  /**
   *  Коллектор, создаваемый FilteredTupleFlow для фильтрации данных, поступающих от исходного флоу
   */
  class NotEmptyTupleCollector(
    private val collector: FlowCollector<StartStopTupleCollector.DriveState>
  ) : FlowCollector<StartStopTupleCollector.DriveState> {
    override suspend fun emit(value: StartStopTupleCollector.DriveState) {
      // States with a null driveId are dropped silently; the rest pass through in upstream order
      // and on the upstream's context.
      if (value.driveId != null)
        collector.emit(value)
    }
  }
}
