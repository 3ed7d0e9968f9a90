package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteRequestBody;

import kotlin.coroutines.Continuation;

/**
 * HTTP POST of a report body for one device; the device id is substituted into the path and
 * version is sent as a query parameter.
 */
public abstract interface ReportApi {
    @um.o("mobile/v2/device/{device_id}/reports")
    Object uploadReport(@um.a_2 ByteRequestBody body,
                        @um.i_2("Content-Type") String contentType,
                        @um.i_2("Content-Encoding") String contentEncoding,
                        @um.i_2("Network-Type") String networkType,
                        @um.s("device_id") String deviceId,
                        @um.i_2("User-Agent") String userAgent,
                        @um.i_2("Accept-Language") String acceptLanguage,
                        @um.t_2("version") int version,
                        Continuation<? super com.google.gson.j_2> continuation);
}
