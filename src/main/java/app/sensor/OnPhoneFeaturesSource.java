/*
 * Single getter supplying a DeviceContextData.OnPhoneFeatures value.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;

public interface OnPhoneFeaturesSource {
    DeviceContextData.OnPhoneFeatures getOnPhoneFeatures();
}
