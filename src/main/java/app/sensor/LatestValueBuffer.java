/*
 * Keeps the latest value per key and republishes the whole map on a replay-one shared flow after
 * each batch of readings.
 */
package app.sensor;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.channels.BufferOverflow;

public final class LatestValueBuffer implements SensorMarker, DebugInfoPublisher {

  /** Latest value for each key. */
  public final LinkedHashMap pending = new LinkedHashMap();

  public final kotlinx.coroutines.flow.MutableSharedFlow flow;

  public LatestValueBuffer() {
    BufferOverflow overflow = BufferOverflow.DROP_OLDEST;
    // Replay 1 with DROP_OLDEST means tryEmit never fails and a new collector receives the most
    // recent map.
    this.flow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(1, 0, overflow);
    // a second flow is built the same way but not kept
    kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(1, 0, overflow);
  }

  @Override
  public final void publish(Map<String, ? extends Object> freshReadings) {
    for (Map.Entry entry : freshReadings.entrySet()) {
      this.pending.put(entry.getKey(), entry.getValue());
    }
    // The same mutable map instance is emitted each time, even for an empty batch, so a collector
    // also sees later puts. Example: {a=1} then publish {b=2, a=3} gives {a=3, b=2}, with a
    // keeping its first position.
    this.flow.tryEmit(this.pending);
  }
}
