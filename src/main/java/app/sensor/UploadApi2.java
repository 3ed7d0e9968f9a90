/*
 * Retrofit endpoint that uploads one file body as a suspending POST, with the file name sent as
 * the filename query parameter.
 */
package app.sensor;

import kotlin.Unit;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import kotlin.coroutines.Continuation;

/**
 * Uploads bzip2-compressed files.
 */
public interface UploadApi2 {
    /**
     * The header only declares the encoding; the RequestBody must already hold bzip2 bytes.
     */
    @Headers("Content-Encoding: bzip2")
    @POST("mobile-upload/v1/upload")
    Object uploadFile(@Query("filename") String filename, @Body okhttp3.RequestBody body, Continuation<? super Unit> continuation);
}
