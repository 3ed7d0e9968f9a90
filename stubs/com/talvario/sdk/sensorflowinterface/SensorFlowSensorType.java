// Stand-in for the SensorFlow module's sensor kinds (the module is native and not served).
package com.talvario.sdk.sensorflowinterface;

public enum SensorFlowSensorType {
    ACCELEROMETER,
    GYROSCOPE,
    LOCATION,
    MAGNETOMETER,
    PRESSURE,
    QUATERNION,
    USER_ACCELERATION
}
