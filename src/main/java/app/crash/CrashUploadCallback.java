/*
 * Handles the result of a disk operation on an uploaded crash. On success it logs the result and
 * then removes the crash from CrashStore. On failure it only logs.
 */
package app.crash;

import com.instabug.library.internal.storage.operation.DiskOperationCallback;
import com.instabug.library.util.InstabugSDKLogger;

import storage.CrashStore;

public final class CrashUploadCallback implements DiskOperationCallback {
    public final String crashId;

    public CrashUploadCallback(String str) {
        this.crashId = str;
    }

    @Override
    public final void onFailure(Throwable th) {
        InstabugSDKLogger.e("InstabugCrashesUploaderJob", th.getClass().getSimpleName(), th);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast throws ClassCastException if the result is not a Boolean.
        Boolean bool = (Boolean) obj;
        StringBuilder message = new StringBuilder("result:");
        message.append(bool);
        InstabugSDKLogger.d("InstabugCrashesUploaderJob", message.toString());
        String str = this.crashId;
        InstabugSDKLogger.d("InstabugCrashesUploaderJob", "deleting crash:" + str);
        // The delete runs whether the result was true or false; only a null id skips it.
        if (str != null) {
            CrashStore.delete(str);
        }
    }
}
