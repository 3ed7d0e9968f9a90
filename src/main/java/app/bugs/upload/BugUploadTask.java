/*
 * Network task whose handling gets the shared BugUploader, creating it once under a class lock,
 * and starts it; its finish and cancel hooks do nothing.
 */
package app.bugs.upload;

import android.content.Context;

import com.instabug.library.networkv2.BaseNetworkTask;

public final class BugUploadTask extends BaseNetworkTask {
    public BugUploadTask(Context context) {
        super(context);
    }

    @Override
    public final void onHandleTask() throws Exception {
        BugUploader bugUploader;
        synchronized (BugUploader.class) {
            if (BugUploader.instance == null) {
                BugUploader.instance = new BugUploader();
            }
            bugUploader = BugUploader.instance;
        }
        // start is called outside the lock, so only creation of the instance is serialized.
        bugUploader.start();
    }

    @Override
    public final void onTaskFinished() {
    }

    @Override
    public final void onTaskCancelled() {
    }
}
