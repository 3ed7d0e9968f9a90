package app.sensor;

/**
 * Exposes a single coroutine data flow.
 */
public interface FlowSource4 {
    kotlinx.coroutines.flow.t_2 dataFlow();
}
