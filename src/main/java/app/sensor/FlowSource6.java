/*
 * Contract exposing one untyped Flow for callers to collect.
 */
package app.sensor;

import kotlinx.coroutines.flow.Flow;

public interface FlowSource6 {

  Flow getFlow();
}
