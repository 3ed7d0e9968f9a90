package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class c_2 implements Function0<Object> {
    public final ComponentActivity a;

    public c_2(ComponentActivity activity) {
        this.a = activity;
    }

    @Override
    public final Object invoke() {
        // Reports the activity fully drawn each time invoke is called.
        a.reportFullyDrawn();
        return null;
    }
}
