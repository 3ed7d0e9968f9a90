package app.sensor;

/*
 * This class creates a DelegatingFlowSource2 wrapping a given flow source.
 */
public final class RequestFactory2 implements WrapperFactory {

    @Override
    public final DelegatingFlowSource2 wrap(TupleObserver source) {
        return new DelegatingFlowSource2(source);
    }
}
