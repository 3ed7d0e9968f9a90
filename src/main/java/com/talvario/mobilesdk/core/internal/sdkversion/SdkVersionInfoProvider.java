/*
 * Supplies SdkVersionRegistry objects to the dependency graph. get, provideSdkVersionRegistry and
 * provideInstance each create a new registry, so callers that need to share registered data must
 * keep and pass one instance themselves. InstanceHolder holds the single factory.
 */
package com.talvario.mobilesdk.core.internal.sdkversion;

import com.talvario.mobilesdk.core.internal.SdkVersionRegistry;

import dagger.internal.Factory;

public final class SdkVersionInfoProvider implements Factory {

    public static SdkVersionInfoProvider getInstance() {
        return InstanceHolder.instance();
    }

    public static SdkVersionRegistry provideInstance() {
        return new SdkVersionRegistry();
    }

    public final SdkVersionRegistry provideSdkVersionRegistry() {
        return new SdkVersionRegistry();
    }

    @Override
    public final Object get() {
        return new SdkVersionRegistry();
    }

    public static final class InstanceHolder {
        private static final SdkVersionInfoProvider INSTANCE = new SdkVersionInfoProvider();

        public static SdkVersionInfoProvider instance() {
            return INSTANCE;
        }

        private InstanceHolder() {}
    }
}
