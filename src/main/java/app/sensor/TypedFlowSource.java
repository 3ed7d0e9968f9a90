/*
 * Returns a Flow of TriggerEvent2 values selected by an integer type.
 */
package app.sensor;

public interface TypedFlowSource {
    kotlinx.coroutines.flow.Flow<TriggerEvent2> observeByType(int i);
}
