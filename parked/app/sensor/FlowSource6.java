package app.sensor;

import kotlinx.coroutines.flow.u_2;

/**
 * Exposes a flow.
 */
public interface FlowSource6 {

  u_2 getFlow();
}
