/*
 * Stand-in for the bug-report library's DiskUtils (not served): the library's folders under the
 * app's files, and its disk operations run now or on the IO thread.
 */
package com.instabug.library.internal.storage;

import android.content.Context;

import com.instabug.library.internal.storage.operation.DiskOperation;
import com.instabug.library.internal.storage.operation.DiskOperationCallback;

import java.io.File;

public final class DiskUtils {
    private final Context context;

    private DiskUtils(Context context) {
        this.context = context;
    }

    public static DiskUtils with(Context context) {
        return new DiskUtils(context);
    }

    public static File getInstabugDirectory(Context context) {
        File dir = new File(context.getFilesDir(), "instabug/");
        dir.mkdirs();
        return dir;
    }

    public static File getInsatbugLogDirectory(String name, Context context) {
        File dir = new File(getInstabugDirectory(context), name);
        dir.mkdirs();
        return dir;
    }

    public <T> Operation<T> writeOperation(DiskOperation<T, Context> operation) {
        return new Operation<>(operation);
    }

    public <T> Operation<T> deleteOperation(DiskOperation<T, Context> operation) {
        return new Operation<>(operation);
    }

    public final class Operation<T> {
        private final DiskOperation<T, Context> operation;

        Operation(DiskOperation<T, Context> operation) {
            this.operation = operation;
        }

        public T execute() throws Exception {
            return operation.execute(context);
        }

        public void executeAsync(DiskOperationCallback<T> callback) {
            operation.executeAsync(context, callback);
        }
    }
}
