package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.SdkConfiguration;

/**
 * Supplies the current SDK configuration.
 */
public interface ConfigProvider2 {
    SdkConfiguration provide();
}
