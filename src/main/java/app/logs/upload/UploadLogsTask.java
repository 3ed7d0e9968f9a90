/*
 * Runnable that holds an UploadContext, log files and credentials, and on run passes them to the
 * context's LogUploader. Only the UnsupportedEncodingException from building the auth header is
 * caught, and it is logged.
 */
package app.logs.upload;

import com.instabug.library.util.InstabugSDKLogger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

public final class UploadLogsTask implements Runnable {
        public final UploadContext owner;
        public final File[] files;
        public final String secret;
        public final String username;
        public final String appToken;

    public UploadLogsTask(UploadContext owner, File[] files, String secret, String username, String appToken) {
            this.owner = owner;
            this.files = files;
            this.secret = secret;
            this.username = username;
            this.appToken = appToken;
        }

        @Override // java.lang.Runnable
        public final void run() {
            LogUploader logUploader = this.owner.uploader;
            // If the context has no uploader, run does nothing.
            if (logUploader != null) {
                try {
                    List asList = Arrays.asList(this.files);
                    // The username becomes the user part and the secret the password of the Basic
                    // authorization header.
                    logUploader.uploadLogs(this.secret, this.username, this.appToken, asList);
                } catch (UnsupportedEncodingException e) {
                    InstabugSDKLogger.e(this, "error while syncing logs", e);
                }
            }
        }
    }
