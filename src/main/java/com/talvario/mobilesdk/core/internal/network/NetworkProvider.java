/*
 * Supplies TickEmitter objects through the raw dagger Factory interface. get, provideTickEmitter
 * and the static provideInstance each construct independently rather than delegating to one
 * another, so any change to how a TickEmitter is built must be made in all three places.
 */
package com.talvario.mobilesdk.core.internal.network;

import com.talvario.mobilesdk.core.internal.TickEmitter;

import dagger.internal.Factory;

/**
 * Each of the three accessors builds a new TickEmitter; only the factory itself is a
 * singleton.
 */
public final class NetworkProvider implements Factory {

    public static NetworkProvider getInstance() {
        return InstanceHolder.instance();
    }

    public static TickEmitter provideInstance() {
        return new TickEmitter();
    }

    public final TickEmitter provideTickEmitter() {
        return new TickEmitter();
    }

    @Override
    public final Object get() {
        return new TickEmitter();
    }

    public static final class InstanceHolder {
        private static final NetworkProvider INSTANCE = new NetworkProvider();

        public static NetworkProvider instance() {
            return INSTANCE;
        }

        private InstanceHolder() {}
    }
}
