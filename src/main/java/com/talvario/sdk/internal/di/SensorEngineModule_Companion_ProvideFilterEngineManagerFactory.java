/*
 * Supplies the FilterEngineManager by taking a SensorEngine from its provider and handing it to
 * SensorEngineModule.Companion.provideFilterEngineManager, null-checking the result.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import sensorengine.SensorEngine;
import sensorengine.FilterEngineManager;

import javax.inject.Provider;

import javax.inject.Provider;

public final class SensorEngineModule_Companion_ProvideFilterEngineManagerFactory implements Provider<FilterEngineManager> {
    private final Provider<SensorEngine> sensorEngineProvider;

    public SensorEngineModule_Companion_ProvideFilterEngineManagerFactory(Provider<SensorEngine> supplier) {
        this.sensorEngineProvider = supplier;
    }

    public static SensorEngineModule_Companion_ProvideFilterEngineManagerFactory create(Provider<SensorEngine> supplier) {
        return new SensorEngineModule_Companion_ProvideFilterEngineManagerFactory(supplier);
    }

    /**
     * The manager is derived from the engine passed in. Whether several managers share one engine
     * therefore depends on how the SensorEngine provider is scoped.
     */
    public static FilterEngineManager provideFilterEngineManager(SensorEngine sensorEngine) {
        FilterEngineManager provideFilterEngineManager = SensorEngineModule.Companion.provideFilterEngineManager(sensorEngine);
        Preconditions.checkNotNullFromProvides(provideFilterEngineManager);
        return provideFilterEngineManager;
    }

    @Override
    public FilterEngineManager get() {
        // The engine is requested afresh on every get(), and this class keeps no reference to it.
        return provideFilterEngineManager(this.sensorEngineProvider.get());
    }
}
