package app.sensor;

import modules.WrapperModule;

/*
 * This class creates a DelegatingFlowSource2 wrapping a given flow source.
 */
public final class RequestFactory2 implements WrapperFactory {
    public final WrapperModule factory;

    public RequestFactory2(WrapperModule flowSourceFactory) {
        this.factory = flowSourceFactory;
    }

    @Override
    public final DelegatingFlowSource2 wrap(FlowSource source) {
        WrapperModule factory = this.factory;
        // This call only throws if the factory is null; the wrapper is built without using it.
        factory.getClass();
        return new DelegatingFlowSource2(source);
    }
}
