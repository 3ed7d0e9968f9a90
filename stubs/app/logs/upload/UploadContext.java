/*
 * Stand-in for the bug-report library's SDK-log upload owner (not served): holds the LogUploader
 * and hands it the log files through UploadLogsTask on the request executor.
 */
package app.logs.upload;

import a1.RequestExecutor;

import com.instabug.library.Instabug;
import com.instabug.library.networkv2.ReactiveNetworkManager;
import com.instabug.library.networkv2.request.Request;

import java.io.File;
import java.util.List;

public final class UploadContext {
    private static UploadContext instance;
    public final LogUploader uploader;
    private final RequestExecutor executor = new RequestExecutor();

    private UploadContext() {
        uploader = new LogUploader(new ReactiveNetworkManager(), LogsConfig.fromSettings(), this, executor);
        LogUploader.instance = uploader;
    }

    public static synchronized UploadContext getInstance() {
        if (instance == null) {
            instance = new UploadContext();
        }
        return instance;
    }

    public void syncLogs(List<File> files, Request.Callbacks callbacks) {
        LogsConfig config = LogsConfig.fromSettings();
        uploader.callbacks = callbacks;
        executor.execute(new UploadLogsTask(this, files.toArray(new File[0]), config.secret, config.email, Instabug.getAppToken()));
    }
}
