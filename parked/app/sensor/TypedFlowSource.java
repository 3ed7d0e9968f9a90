package app.sensor;

/**
 * Observes sources filtered by an integer type.
 */
public interface TypedFlowSource {
    kotlinx.coroutines.flow.d<TimedSource> observeByType(int i);
}
