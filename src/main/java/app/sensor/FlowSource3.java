package app.sensor;

/**
 * Source of an event flow.
 */
public interface FlowSource3 {
    /**
     * Callers collect the returned flow; the implementation decides whether it is shared.
     */
    public abstract kotlinx.coroutines.flow.Flow getFlow();
}
