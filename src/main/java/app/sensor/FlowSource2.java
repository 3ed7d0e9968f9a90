/*
 * Exposes one flow of request objects for collectors to observe.
 */
package app.sensor;

public interface FlowSource2 {
    kotlinx.coroutines.flow.Flow<PabloRequest> observe();
}
