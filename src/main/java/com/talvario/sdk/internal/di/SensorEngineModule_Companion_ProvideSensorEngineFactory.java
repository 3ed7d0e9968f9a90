/*
 * Builds the SensorEngine by resolving a SensorEngineFactory and a SensorEngineConfigFactory and
 * passing both to SensorEngineModule.Companion.provideSensorEngine. A null engine is rejected
 * before return. The filter, hard-brake, manual-state and tick-upload factories each take a
 * Provider<SensorEngine> as their input.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import sensorengine.SensorEngine;

import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactory;
import com.talvario.sdk.internal.onecmt.SensorEngineFactory;

import javax.inject.Provider;

import javax.inject.Provider;

public final class SensorEngineModule_Companion_ProvideSensorEngineFactory implements Provider<SensorEngine> {
    private final Provider<SensorEngineConfigFactory> sensorEngineConfigFactoryProvider;
    private final Provider<SensorEngineFactory> sensorEngineFactoryProvider;

    /**
     * The engine factory comes first and the config factory second in the constructor, create and
     * the static method, while the fields are declared the other way round. The distinct types
     * stop a swap from compiling.
     */
    public SensorEngineModule_Companion_ProvideSensorEngineFactory(Provider<SensorEngineFactory> supplier, Provider<SensorEngineConfigFactory> supplier2) {
        this.sensorEngineFactoryProvider = supplier;
        this.sensorEngineConfigFactoryProvider = supplier2;
    }

    public static SensorEngineModule_Companion_ProvideSensorEngineFactory create(Provider<SensorEngineFactory> supplier, Provider<SensorEngineConfigFactory> supplier2) {
        return new SensorEngineModule_Companion_ProvideSensorEngineFactory(supplier, supplier2);
    }

    public static SensorEngine provideSensorEngine(SensorEngineFactory sensorEngineFactory, SensorEngineConfigFactory sensorEngineConfigFactory) {
        SensorEngine provideSensorEngine = SensorEngineModule.Companion.provideSensorEngine(sensorEngineFactory, sensorEngineConfigFactory);
        Preconditions.checkNotNullFromProvides(provideSensorEngine);
        return provideSensorEngine;
    }

    @Override
    public SensorEngine get() {
        // Both factories are resolved on each call, so every get() asks the companion for an
        // engine again.
        return provideSensorEngine(this.sensorEngineFactoryProvider.get(), this.sensorEngineConfigFactoryProvider.get());
    }
}
