package androidx.activity;

import androidx.activity.result.e_2;

import contract.ResultContract;

public final class g_2 implements Runnable {
    public final ComponentActivity.b c;
    public final int a;
    public final ResultContract.ImmediateResult b;

    public g_2(ComponentActivity.b registry, int requestCode, ResultContract.ImmediateResult result) {
        this.c = registry;
        this.a = requestCode;
        this.b = result;
    }

    @Override
    public final void run() {
        Object value = b.value;
        e_2 registry = c;
        String key = (String) registry.b.get(a);
        if (key != null) {
            e_2.a_2 entry = (e_2.a_2) registry.f.get(key);
            if (entry != null) {
                androidx.activity.result.a_2 callback = entry.a;
                if (callback != null) {
                    // The callback fires only if the key was still pending; otherwise the result
                    // is dropped.
                    if (registry.e.remove(key)) {
                        callback.onActivityResult(value);
                        return;
                    }
                    return;
                }
            }
            // With no live callback, the value is parked under the key for a later registration to
            // pick up.
            registry.h.remove(key);
            registry.g.put(key, value);
        }
    }
}
