/*
 * Retrofit suspending POST that uploads a report body for one device. The device id goes into the
 * path and the version into the query string. Five request headers come from the string arguments,
 * and the response is parsed as a Gson JsonElement.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteRequestBody;

import kotlin.coroutines.Continuation;

public abstract interface ReportApi {
    @retrofit2.http.POST("mobile/v2/device/{device_id}/reports")
    Object uploadReport(@retrofit2.http.Body ByteRequestBody body,
                        @retrofit2.http.Header("Content-Type") String contentType,
                        @retrofit2.http.Header("Content-Encoding") String contentEncoding,
                        @retrofit2.http.Header("Network-Type") String networkType,
                        @retrofit2.http.Path("device_id") String deviceId,
                        @retrofit2.http.Header("User-Agent") String userAgent,
                        @retrofit2.http.Header("Accept-Language") String acceptLanguage,
                        @retrofit2.http.Query("version") int version,
                        Continuation<? super com.google.gson.JsonElement> continuation);
}
