/*
 * Runnable that hands a synchronous contract result to an ActivityResultRegistry, dispatching it
 * under the request code given at construction.
 */
package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

public final class g_2 implements Runnable {
    public final ActivityResultRegistry c;
    public final int a;
    public final ActivityResultContract.SynchronousResult b;

    public g_2(ActivityResultRegistry registry, int requestCode, ActivityResultContract.SynchronousResult result) {
        this.c = registry;
        this.a = requestCode;
        this.b = result;
    }

    @Override
    public final void run() {
        // The value is read only when run executes, not when the task is built.
        c.dispatchResult(a, b.getValue());
    }
}
