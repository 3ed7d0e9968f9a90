/*
 * Contract for supplying an SdkConfiguration each time provide is called.
 */
package app.sensor;

import sensorengine.SdkConfiguration;

public interface ConfigProvider2 {
    SdkConfiguration provide();
}
