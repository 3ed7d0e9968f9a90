// Stand-in for the SensorFlow module's log levels (the module is native and not served).
package com.talvario.sdk.sensorflowinterface;

public enum SensorFlowLogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
