/*
 * Stand-in for the bug-report library's DeleteUriDiskOperation (not served): deletes the file a
 * uri names.
 */
package com.instabug.library.internal.storage.operation;

import android.content.Context;
import android.net.Uri;

import com.instabug.library.util.threading.PoolProvider;

import java.io.File;

public class DeleteUriDiskOperation implements DiskOperation<Boolean, Context> {
    private final Uri uri;

    public DeleteUriDiskOperation(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Boolean execute(Context context) {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath() != null && new File(uri.getPath()).delete();
        }
        return context.getContentResolver().delete(uri, null, null) > 0;
    }

    @Override
    public void executeAsync(Context context, DiskOperationCallback<Boolean> callback) {
        PoolProvider.postIOTask(() -> {
            Boolean deleted = execute(context);
            if (callback != null) {
                callback.onSuccess(deleted);
            }
        });
    }
}
