// Stand-in for the SensorFlow module's log callback (the module is native and not served).
package com.talvario.sdk.sensorflowinterface;

/** Receives SensorFlow's log lines. */
public interface SensorFlowLogger {
    void logSensorFlow(SensorFlowLogLevel level, String tag, String message);
}
