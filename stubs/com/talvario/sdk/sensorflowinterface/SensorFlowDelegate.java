// Stand-in for the SensorFlow module's output callback (the module is native and not served).
package com.talvario.sdk.sensorflowinterface;

import java.util.Map;

/** Receives what SensorFlow's algorithms output. */
public interface SensorFlowDelegate {
    void onAlgorithmStateChanged();

    void onSensorFlowOutput(String algorithm, String type, Map<String, Object> data, boolean algorithmDebugData);

    double getBatteryPercentage();

    String getTimeZone();

    String getSdkVersion();

    void requestModelServiceDownload(int transactionId, String modelType, String modelName, String modelVersion,
                                     String destinationDirectory, String destinationFileName);

    void cancelModelServiceDownload(int transactionId);

    void pushToTick(String key, Map<String, Object> data);

    String getDeviceId();
}
