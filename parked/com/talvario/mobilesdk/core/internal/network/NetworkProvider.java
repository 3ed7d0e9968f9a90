package com.talvario.mobilesdk.core.internal.network;

import com.talvario.mobilesdk.core.internal.WifiStateSource;

import factory.Factory;

/**
 * Each of the three accessors builds a new WifiStateSource; only the factory itself is a
 * singleton.
 */
public final class NetworkProvider implements Factory {

    public static NetworkProvider getInstance() {
        return InstanceHolder.instance();
    }

    public static WifiStateSource provideInstance() {
        return new WifiStateSource();
    }

    public final WifiStateSource provideWifiStateSource() {
        return new WifiStateSource();
    }

    @Override
    public final Object get() {
        // Returns a fresh instance, the same as provideInstance, rather than caching one.
        return new WifiStateSource();
    }

    public static final class InstanceHolder {
        private static final NetworkProvider INSTANCE = new NetworkProvider();

        public static NetworkProvider instance() {
            return INSTANCE;
        }

        private InstanceHolder() {}
    }
}
