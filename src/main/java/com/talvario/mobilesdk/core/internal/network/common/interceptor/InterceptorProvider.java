/*
 * Supplies ServerErrorInterceptor objects through the raw dagger Factory interface. get,
 * provideServerErrorInterceptor and provideInstance each build a new interceptor independently, so
 * callers never share one through this factory. Only the factory object is shared, via
 * InstanceHolder.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor;

import dagger.internal.Factory;

public final class InterceptorProvider implements Factory {

    public static InterceptorProvider getInstance() {
        return InstanceHolder.instance();
    }

    public static ServerErrorInterceptor provideInstance() {
        return new ServerErrorInterceptor();
    }

    public final ServerErrorInterceptor provideServerErrorInterceptor() {
        return new ServerErrorInterceptor();
    }

    @Override
    public final Object get() {
        return new ServerErrorInterceptor();
    }

    public static final class InstanceHolder {
        private static final InterceptorProvider INSTANCE = new InterceptorProvider();

        public static InterceptorProvider instance() {
            return INSTANCE;
        }

        private InstanceHolder() {}
    }
}
