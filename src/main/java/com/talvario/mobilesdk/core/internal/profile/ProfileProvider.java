/*
 * Supplies EventChannel objects to the dependency graph. Each of get, provideEventChannel and
 * provideInstance constructs a new channel on its own, so two injections never share a channel
 * through this factory. The factory is a singleton held by InstanceHolder.
 */
package com.talvario.mobilesdk.core.internal.profile;

import com.talvario.mobilesdk.core.internal.EventChannel;

import dagger.internal.Factory;

public final class ProfileProvider implements Factory {

    public static ProfileProvider getInstance() {
        return InstanceHolder.instance();
    }

    public static EventChannel provideInstance() {
        return new EventChannel();
    }

    public final EventChannel provideEventChannel() {
        return new EventChannel();
    }

    @Override
    public final Object get() {
        return new EventChannel();
    }

    public static final class InstanceHolder {
        private static final ProfileProvider INSTANCE = new ProfileProvider();

        public static ProfileProvider instance() {
            return INSTANCE;
        }

        private InstanceHolder() {}
    }
}
