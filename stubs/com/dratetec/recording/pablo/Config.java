/*
 * Stand-in for the native Pablo library's configuration object (com.dratetec.recording.pablo.Config);
 * it only keeps the values set on it.
 */
package com.dratetec.recording.pablo;

public final class Config {
    private double accelerometerDownsamplingPeriod;
    private double calibratedMagnetometerDownsamplingPeriod;
    private double gravityDownsamplingPeriod;
    private double gyroscopeDownsamplingPeriod;
    private double pressureDownsamplingPeriod;
    private double quaternionDownsamplingPeriod;
    private double rawMagnetometerDownsamplingPeriod;
    private double userAccelerationDownsamplingPeriod;
    private boolean detectCrash;
    private boolean detectCrashWithoutGps;
    private boolean performDownsampling;
    private boolean enableExperimentalAlgorithms;
    private boolean detectHardBrakes;

    public void setAccelerometerDownsamplingPeriod(double value) {
        accelerometerDownsamplingPeriod = value;
    }

    public void setCalibratedMagnetometerDownsamplingPeriod(double value) {
        calibratedMagnetometerDownsamplingPeriod = value;
    }

    public void setGravityDownsamplingPeriod(double value) {
        gravityDownsamplingPeriod = value;
    }

    public void setGyroscopeDownsamplingPeriod(double value) {
        gyroscopeDownsamplingPeriod = value;
    }

    public void setPressureDownsamplingPeriod(double value) {
        pressureDownsamplingPeriod = value;
    }

    public void setQuaternionDownsamplingPeriod(double value) {
        quaternionDownsamplingPeriod = value;
    }

    public void setRawMagnetometerDownsamplingPeriod(double value) {
        rawMagnetometerDownsamplingPeriod = value;
    }

    public void setUserAccelerationDownsamplingPeriod(double value) {
        userAccelerationDownsamplingPeriod = value;
    }

    public void setDetectCrash(boolean value) {
        detectCrash = value;
    }

    public void setDetectCrashWithoutGps(boolean value) {
        detectCrashWithoutGps = value;
    }

    public void setPerformDownsampling(boolean value) {
        performDownsampling = value;
    }

    public void setEnableExperimentalAlgorithms(boolean value) {
        enableExperimentalAlgorithms = value;
    }

    public void setDetectHardBrakes(boolean value) {
        detectHardBrakes = value;
    }

    public void delete() {
    }
}
