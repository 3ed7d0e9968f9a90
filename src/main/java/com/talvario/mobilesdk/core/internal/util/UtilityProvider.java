/*
 * Supplies DefaultLocaleProvider objects through the raw dagger Factory interface. get,
 * provideDefaultLocaleProvider and provideInstance each construct a new locale provider
 * independently, so a change to construction has to be repeated in all three. InstanceHolder keeps
 * the one shared factory.
 */
package com.talvario.mobilesdk.core.internal.util;

import com.talvario.mobilesdk.core.internal.DefaultLocaleProvider;

import dagger.internal.Factory;

public final class UtilityProvider implements Factory {

    public static UtilityProvider getInstance() {
        return InstanceHolder.instance();
    }

    public static DefaultLocaleProvider provideInstance() {
        return new DefaultLocaleProvider();
    }

    public final DefaultLocaleProvider provideDefaultLocaleProvider() {
        return new DefaultLocaleProvider();
    }

    @Override
    public final Object get() {
        return new DefaultLocaleProvider();
    }

    public static final class InstanceHolder {
        private static final UtilityProvider INSTANCE = new UtilityProvider();

        public static UtilityProvider instance() {
            return INSTANCE;
        }

        private InstanceHolder() {}
    }
}
