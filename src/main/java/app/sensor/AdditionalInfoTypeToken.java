package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;
import com.google.gson.reflect.TypeToken;

// Type token for the additional info of a DeviceContextData row.
public final class AdditionalInfoTypeToken extends TypeToken<DeviceContextData.AdditionalInfo> {
}
