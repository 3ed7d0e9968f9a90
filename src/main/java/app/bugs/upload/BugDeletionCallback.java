/*
 * Disk-operation callback run after a bug upload: on failure it only logs the throwable, and on
 * success it logs the boolean result and then removes the uploaded bug's record from BugStorage by
 * its id.
 */
package app.bugs.upload;

import com.instabug.library.internal.storage.operation.DiskOperationCallback;
import com.instabug.library.util.InstabugSDKLogger;

import storage.bugs.BugStorage;

public final class BugDeletionCallback implements DiskOperationCallback {
    public final BugUploader.UploadCallbacks callbacks;

    public BugDeletionCallback(BugUploader.UploadCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onFailure(Throwable th) {
        InstabugSDKLogger.e("InstabugBugsUploaderJob", th.getClass().getSimpleName(), th);
    }

    @Override
    public final void onSuccess(Object obj) {
        InstabugSDKLogger.i("InstabugBugsUploaderJob", "result: " + (Boolean) obj);
        BugUploader.UploadCallbacks uploadCallbacks = this.callbacks;
        InstabugSDKLogger.i("InstabugBugsUploaderJob", "deleting bug: " + uploadCallbacks.bug.getId());
        com.instabug.bug.model.a_2 bug = uploadCallbacks.bug;
        // A bug without an id stays in storage; only a non-null id is passed to deleteBug.
        if (bug.getId() != null) {
            BugStorage.deleteBug(bug.getId());
        }
    }
}
