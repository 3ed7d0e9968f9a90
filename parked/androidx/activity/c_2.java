package androidx.activity;

import callbacks.ValueProvider;

public final class c_2 implements ValueProvider {
    public final ComponentActivity a;

    public c_2(ComponentActivity activity) {
        this.a = activity;
    }

    @Override
    public final Object invoke() {
        // Defers to ComponentActivity.Y each time invoke is called.
        return ComponentActivity.Y(a);
    }
}
