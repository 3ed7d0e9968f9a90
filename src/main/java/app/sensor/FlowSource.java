/*
 * Gives access to a Flow through getFlow, without naming its element type.
 */
package app.sensor;

public interface FlowSource {
    kotlinx.coroutines.flow.Flow getFlow();
}
