/*
 * Copies the downsampling periods for eight sensor streams and four flags from a PabloConfig onto
 * a Pablo Config, then always turns on hard brake detection.
 */
package app.sensor

import com.dratetec.recording.pablo.Config

/**
 * Changes config in place and returns nothing. The caller must still hand the updated config to
 * the recorder, as PabloRecorder.applyConfig does.
 */
internal fun applyPabloConfig(config: Config, pabloConfig: PabloConfig) {
    config.setAccelerometerDownsamplingPeriod(pabloConfig.accelerometerDownsamplingPeriod)
    config.setCalibratedMagnetometerDownsamplingPeriod(pabloConfig.calibratedMagnetometerDownsamplingPeriod)
    config.setGravityDownsamplingPeriod(pabloConfig.gravityDownsamplingPeriod)
    config.setGyroscopeDownsamplingPeriod(pabloConfig.gyroscopeDownsamplingPeriod)
    config.setPressureDownsamplingPeriod(pabloConfig.pressureDownsamplingPeriod)
    config.setQuaternionDownsamplingPeriod(pabloConfig.quaternionDownsamplingPeriod)
    config.setRawMagnetometerDownsamplingPeriod(pabloConfig.rawMagnetometerDownsamplingPeriod)
    config.setUserAccelerationDownsamplingPeriod(pabloConfig.userAccelerationDownsamplingPeriod)
    config.setDetectCrash(pabloConfig.detectCrash)
    config.setDetectCrashWithoutGps(pabloConfig.detectCrashWithoutGps)
    // This flag controls whether downsampling runs at all, separately from the periods set above.
    config.setPerformDownsampling(pabloConfig.performDownsampling)
    config.setEnableExperimentalAlgorithms(pabloConfig.enableExperimentalAlgorithms)
    // always enabled, not taken from pabloConfig
    config.setDetectHardBrakes(true)
}
