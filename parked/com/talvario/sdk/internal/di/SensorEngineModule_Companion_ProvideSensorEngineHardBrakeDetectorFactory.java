package com.talvario.sdk.internal.di;

import androidx.appcompat.widget.n;

import engine.SensorEngine;
import engine.HardBrakeDetector2;

import inject.Provider;

import app.common.Supplier;

/**
 * Provider for the hard brake detector, which is taken from the SensorEngine.
 */
public final class SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory implements Provider<HardBrakeDetector2> {
    private final Supplier<SensorEngine> sensorEngineProvider;

    public SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory(Supplier<SensorEngine> supplier) {
        this.sensorEngineProvider = supplier;
    }

    public static SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory create(Supplier<SensorEngine> supplier) {
        return new SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory(supplier);
    }

    /**
     * The detector belongs to the engine passed in; supplying a different engine gives that
     * engine's detector.
     */
    public static HardBrakeDetector2 provideSensorEngineHardBrakeDetector(SensorEngine sensorEngine) {
        HardBrakeDetector2 provideSensorEngineHardBrakeDetector = SensorEngineModule.Companion.provideSensorEngineHardBrakeDetector(sensorEngine);
        n.n(provideSensorEngineHardBrakeDetector);
        return provideSensorEngineHardBrakeDetector;
    }

    /**
     * Resolves the engine on each call; the detector is only as shared as that engine supplier.
     */
    @Override
    public HardBrakeDetector2 get() {
        return provideSensorEngineHardBrakeDetector(this.sensorEngineProvider.get());
    }
}
