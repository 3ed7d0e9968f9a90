/*
 * Supplies the HardBrakeDetector by resolving a SensorEngine and asking
 * SensorEngineModule.Companion.provideSensorEngineHardBrakeDetector for the detector that belongs
 * to it.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import sensorengine.SensorEngine;
import sensorengine.HardBrakeDetector;

import javax.inject.Provider;

import javax.inject.Provider;

public final class SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory implements Provider<HardBrakeDetector> {
    private final Provider<SensorEngine> sensorEngineProvider;

    public SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory(Provider<SensorEngine> supplier) {
        this.sensorEngineProvider = supplier;
    }

    public static SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory create(Provider<SensorEngine> supplier) {
        return new SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory(supplier);
    }

    /**
     * The detector is obtained from the engine argument, so which engine it uses follows from the
     * SensorEngine provider the factory was created with.
     */
    public static HardBrakeDetector provideSensorEngineHardBrakeDetector(SensorEngine sensorEngine) {
        HardBrakeDetector provideSensorEngineHardBrakeDetector = SensorEngineModule.Companion.provideSensorEngineHardBrakeDetector(sensorEngine);
        // A null from the companion becomes a NullPointerException here.
        Preconditions.checkNotNullFromProvides(provideSensorEngineHardBrakeDetector);
        return provideSensorEngineHardBrakeDetector;
    }

    @Override
    public HardBrakeDetector get() {
        // Nothing is cached; each call fetches an engine and a detector again.
        return provideSensorEngineHardBrakeDetector(this.sensorEngineProvider.get());
    }
}
