package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;

/**
 * Captures the generic type AdditionalInfo for Gson deserialization.
 */
public final class AdditionalInfoTypeToken extends ub.a_2<DeviceContextData.AdditionalInfo> {}
