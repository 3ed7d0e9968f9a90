package app.sensor;

import kotlin.coroutines.Continuation;

/**
 * Posts a bzip2-encoded body with the user ID header and a filename query parameter.
 */
public interface UploadApi {
	@um.k_2("Content-Encoding: bzip2")
	@um.o("upload")
	Object upload(@um.i_2("X-Cmt-Userid") String userId, @um.t_2("filename") String filename, @um.a_2 okhttp3.z_2 body, Continuation<? super zk.o> continuation);
}
