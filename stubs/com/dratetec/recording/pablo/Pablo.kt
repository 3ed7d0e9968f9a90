/*
 * Stand-in for the native Pablo library (com.dratetec.recording.pablo, libpablo.so), which cannot be
 * had here. Pablo down-samples the raw sensor streams and detects crashes and hard brakes in native
 * code; this stand-in takes the samples and detects nothing, so the engine runs without it.
 */
package com.dratetec.recording.pablo

class Pablo {
    var config: Config? = null

    fun applyConfig(config: Config) {
        this.config = config
    }

    fun processAccelerometer(timestamp: Double, x: Float, y: Float, z: Float) {}

    fun processGravity(timestamp: Double, x: Float, y: Float, z: Float) {}

    fun processGyroscope(timestamp: Double, x: Float, y: Float, z: Float) {}

    fun processUserAcceleration(timestamp: Double, x: Float, y: Float, z: Float) {}

    fun processQuaternion(timestamp: Double, w: Float, x: Float, y: Float, z: Float) {}

    fun processPressure(timestamp: Double, pressure: Float) {}

    fun processRawMagnetometer(
        timestamp: Double,
        xUncalibrated: Float,
        yUncalibrated: Float,
        zUncalibrated: Float,
        accuracy: Int,
        computedBias: Int,
        xBias: Float,
        yBias: Float,
        zBias: Float,
    ) {}

    fun processActivity(timestamp: Long, automotive: Double, biking: Double, walking: Double, stationary: Double, other: Double) {}

    fun processGps(timestamp: Double, latitude: Double, longitude: Double, altitude: Double, speed: Float, horizontalAccuracy: Float, course: Float) {}

    fun processTrackingState(timestamp: Double, trackingState: String) {}

    fun processInfraction(timestamp: Double, type: String, value: Int) {}

    fun flush() {}

    fun shutdown() {}

    fun delete() {}
}
