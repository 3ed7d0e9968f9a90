package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;
import com.google.gson.reflect.TypeToken;

// Type token for the on-phone features of a DeviceContextData row.
public final class OnPhoneFeaturesToken extends TypeToken<DeviceContextData.OnPhoneFeatures> {
}
