package com.talvario.sdk;

import com.talvario.sdk.types.TelematicsServiceListener;

/**
 * What the app sets up for the SDK's model: the service class that records trips and the listener
 * for what the service reports.
 */
public abstract class AbstractConfiguration {
    private Class<?> serviceClass;
    private TelematicsServiceListener listener;

    public Class<?> getServiceClass() {
        return serviceClass;
    }

    public AbstractConfiguration setServiceClass(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
        return this;
    }

    public TelematicsServiceListener getListener() {
        return listener;
    }

    public AbstractConfiguration setListener(TelematicsServiceListener listener) {
        this.listener = listener;
        return this;
    }
}
