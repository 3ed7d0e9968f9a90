package app.sensor;

/**
 * Exposes a single coroutine data flow.
 */
public interface FlowSource4 {
    kotlinx.coroutines.flow.Flow dataFlow();
}
