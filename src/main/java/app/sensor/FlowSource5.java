/*
 * Exposes integer flows, either whole or starting from a given timestamp.
 */
package app.sensor;

public interface FlowSource5 {
    kotlinx.coroutines.flow.Flow<Integer> getFlow();

    kotlinx.coroutines.flow.Flow<Integer> getFlowSince(long timestamp);
}
