/*
 * Maps each upload response to the local path of the file its request sent, so the merged upload
 * stream yields one path per finished upload.
 */
package app.logs.upload;

import android.annotation.SuppressLint;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import io.reactivex.functions.Function;

public final class FilePathExtractor implements Function {
    public final Request request;

    public FilePathExtractor(Request request) {
        this.request = request;
    }

    @Override // io.reactivex.functions.Function
    @SuppressLint("ERADICATE_RETURN_NOT_NULLABLE")
    public final Object apply(Object obj) throws Exception {
        RequestResponse requestResponse = (RequestResponse) obj;
        Request request = this.request;
        // The response itself is unused; a request without a file maps to null.
        return request.getFileToUpload() != null ? request.getFileToUpload().getFilePath() : null;
    }
}
