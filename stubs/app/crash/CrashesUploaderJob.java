/*
 * Stand-in for the bug-report library's crash uploader job (InstabugCrashesUploaderJob, not
 * served): sends each stored crash's state logs (CrashStateRequests) and, once sent, hands the
 * crash to CrashUploadCallback, which deletes it.
 */
package app.crash;

import com.instabug.crash.c.a_2;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.util.InstabugSDKLogger;

import storage.CrashStore;

public final class CrashesUploaderJob implements Runnable {
    private final NetworkManager networkManager = new NetworkManager();

    @Override
    public void run() {
        for (a_2 crash : CrashStore.all()) {
            try {
                RequestResponse response = networkManager.doRequestOnSameThread(1, CrashStateRequests.buildStateLogsRequest(crash));
                if (response.getResponseCode() == 200) {
                    new CrashUploadCallback(crash.a).onSuccess(Boolean.TRUE);
                } else {
                    new CrashUploadCallback(crash.a).onFailure(new Exception("state logs got response code " + response.getResponseCode()));
                }
            } catch (Exception e) {
                InstabugSDKLogger.e("InstabugCrashesUploaderJob", "uploading crash " + crash.a + " failed", e);
            }
        }
    }
}
