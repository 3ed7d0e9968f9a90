/*
 * Declares a Retrofit suspend POST to the upload path. It carries a user id header and a filename
 * query parameter, and declares the body as bzip2-encoded.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface UploadApi {
	@retrofit2.http.Headers("Content-Encoding: bzip2")
	@retrofit2.http.POST("upload")
	Object upload(@retrofit2.http.Header("X-Cmt-Userid") String userId, @retrofit2.http.Query("filename") String filename, @retrofit2.http.Body okhttp3.RequestBody body, Continuation<? super kotlin.Unit> continuation);
}
