package app.sensor;

/**
 * Exposes a flow for collectors.
 */
public interface FlowSource {
    kotlinx.coroutines.flow.t_2 getFlow();
}
