package app.sensor;

import kotlin.Unit;
import app.http.Body;
import app.http.Headers;
import app.http.POST;
import app.http.Query;
import kotlin.coroutines.Continuation;

/**
 * Uploads bzip2-compressed files.
 */
public interface UploadApi2 {
    /**
     * The body must already be bzip2-compressed, because this header only declares the encoding.
     */
    @Headers("Content-Encoding: bzip2")
    @POST("mobile-upload/v1/upload")
    Object uploadFile(@Query("filename") String filename, @Body okhttp3.z_2 body, Continuation<? super Unit> continuation);
}
