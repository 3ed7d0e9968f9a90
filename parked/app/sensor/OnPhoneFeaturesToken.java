package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;

/**
 * Type token that keeps the generic type DeviceContextData.OnPhoneFeatures at runtime for
 * deserialization.
 */
public final class OnPhoneFeaturesToken extends ub.a_2<DeviceContextData.OnPhoneFeatures> {
}
