/*
 * Logs a metrics map at error level with the message Flushing Metrics. It adds the flush timestamp
 * and converts every value to a string first.
 */
package app.sensor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

public final class MetricsFlusher implements TimedMapConsumer {
    @Override
    public final void accept(long timestamp, LinkedHashMap metricsMap) {
        Long boxedTimestamp = timestamp;
        Map inputMap = kotlin.collections.MapsKt.mapOf(new Pair<>("flush_timestamp", boxedTimestamp));
        LinkedHashMap combinedMap = new LinkedHashMap<>(metricsMap);
        // Added after the copy, so an existing flush_timestamp key is overwritten but keeps its
        // original place in the iteration order.
        combinedMap.putAll(inputMap);
        Map stringMap = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(combinedMap.size()));
        for (Map.Entry entry : (Set<Map.Entry>) combinedMap.entrySet()) {
            // Every value goes through toString, so a null value throws NullPointerException here.
            stringMap.put(entry.getKey(), entry.getValue().toString());
        }
        LogDispatcher.INSTANCE.logError(MetricsFlusher.class.getSimpleName(), "Flushing Metrics", stringMap, null);
    }
}
