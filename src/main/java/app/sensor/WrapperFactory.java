package app.sensor;

public interface WrapperFactory {
    /**
     * Wraps an observer as a delegating flow source.
     */
    DelegatingFlowSource2 wrap(TupleObserver source);
}
