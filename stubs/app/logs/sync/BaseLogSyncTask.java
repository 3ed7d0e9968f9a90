/*
 * Stand-in for the bug-report library's SDK-log sync task (not served): uploads the SDK log files
 * and deletes each one the server took.
 */
package app.logs.sync;

import app.logs.upload.UploadContext;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.util.InstabugSDKLogger;

import java.io.File;
import java.util.List;

import kotlinx.coroutines.c0_2;

public class BaseLogSyncTask implements Runnable {
    @Override
    public void run() {
        List<File> files = new c0_2(0).files();
        if (files.isEmpty()) {
            return;
        }
        UploadContext.getInstance().syncLogs(files, new Request.Callbacks<List, Throwable>() {
            @Override
            public void onSucceeded(List uploadedPaths) {
                for (Object path : uploadedPaths) {
                    new File(String.valueOf(path)).delete();
                }
            }

            @Override
            public void onFailed(Throwable error) {
                InstabugSDKLogger.e("LogSyncTask", "uploading SDK logs failed", error);
            }
        });
    }
}
