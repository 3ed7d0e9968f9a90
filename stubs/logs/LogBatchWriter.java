/*
 * Stand-in for the bug-report library's log-file write operation (not served): appends a batch of
 * log entries to the day's file, each through EncryptedWriteAction when memory allows; it runs as
 * LogWriteAction, now or on the IO thread.
 */
package logs;

import android.content.Context;
import android.net.Uri;

import com.instabug.library.internal.orchestrator.ActionsOrchestrator;
import com.instabug.library.internal.storage.operation.DiskOperation;
import com.instabug.library.internal.storage.operation.DiskOperationCallback;
import com.instabug.library.util.memory.MemoryUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class LogBatchWriter implements DiskOperation<Uri, Context> {
    public final List logs;
    public final File file;

    public LogBatchWriter(List logs, File file) {
        this.logs = logs;
        this.file = file;
    }

    public void write(Context context, List entries) throws IOException {
        try (FileOutputStream stream = new FileOutputStream(file, true)) {
            for (Object entry : entries) {
                MemoryUtils.runIfMemoryAllows(context, new EncryptedWriteAction(stream, String.valueOf(entry)));
            }
        } catch (IOException e) {
            throw e;
        } catch (Throwable t) {
            throw new IOException(t);
        }
    }

    @Override
    public Uri execute(Context context) throws Exception {
        new LogWriteAction(this, context, null).run();
        return Uri.fromFile(file);
    }

    @Override
    public void executeAsync(Context context, DiskOperationCallback<Uri> callback) {
        ActionsOrchestrator.obtainOrchestrator().addWorkerThreadAction(new LogWriteAction(this, context, callback)).orchestrate();
    }
}
