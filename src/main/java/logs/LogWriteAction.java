/*
 * Runs a LogBatchWriter as an orchestrator action, writing the writer's entries to its file and
 * reporting to an optional callback. An IOException from the write is logged and handed to
 * onFailure; with a null callback, results are only logged.
 */
package logs;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.instabug.library.internal.orchestrator.Action;
import com.instabug.library.internal.storage.operation.DiskOperationCallback;

import java.io.IOException;

public final class LogWriteAction implements Action {
    public final DiskOperationCallback callback;
    public final Context context;
    public final LogBatchWriter writer;

    public LogWriteAction(LogBatchWriter logBatchWriter, Context context, DiskOperationCallback diskOperationCallback) {
        this.writer = logBatchWriter;
        this.context = context;
        this.callback = diskOperationCallback;
    }

    @Override // com.instabug.library.internal.orchestrator.Action
    public final void run() throws Exception {
        DiskOperationCallback diskOperationCallback = this.callback;
        LogBatchWriter logBatchWriter = this.writer;
        try {
            logBatchWriter.write(this.context, logBatchWriter.logs);
        } catch (IOException e) {
            Log.w("g", "execute: ", e);
            if (diskOperationCallback != null) {
                diskOperationCallback.onFailure(e);
            }
        }
        if (diskOperationCallback != null) {
            // The callback receives the writer's file as a file Uri built with Uri.fromFile.
            diskOperationCallback.onSuccess(Uri.fromFile(logBatchWriter.file));
        }
    }
}
