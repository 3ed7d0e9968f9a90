package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Пропускает из исходного флоу только те [DriveStateTracker.DriveState], у которых задан driveId
 *
 * @param upstream Ваш оригинальный Flow, который нужно отфильтровать
 */
internal class FilteredTupleFlow(
  private val upstream: Flow<DriveStateTracker.DriveState>
) : Flow<DriveStateTracker.DriveState> {

  /**
   * Each collect wraps the given collector anew, so no state is shared between collections.
   */
  override suspend fun collect(collector: FlowCollector<DriveStateTracker.DriveState>) {
    upstream.collect(NotEmptyTupleCollector(collector))
  }

  /**
   *  Коллектор, создаваемый FilteredTupleFlow для фильтрации данных, поступающих от исходного флоу
   */
  class NotEmptyTupleCollector(
    private val collector: FlowCollector<DriveStateTracker.DriveState>
  ) : FlowCollector<DriveStateTracker.DriveState> {
    override suspend fun emit(value: DriveStateTracker.DriveState) {
      // States with a null driveId are dropped silently; the rest pass through in upstream order
      // and on the upstream's context.
      if (value.driveId != null)
        collector.emit(value)
    }
  }
}
