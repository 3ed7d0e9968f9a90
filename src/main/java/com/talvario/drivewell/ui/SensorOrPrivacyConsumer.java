/*
 * Bridges an RxJava Consumer to a Kotlin one-argument function by passing each item on.
 */
package com.talvario.drivewell.ui;

import io.reactivex.functions.Consumer;

public final class SensorOrPrivacyConsumer implements Consumer {
    public final int kind;
    public final kotlin.jvm.functions.Function1 target;

    public SensorOrPrivacyConsumer(final int kind, final kotlin.jvm.functions.Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        final kotlin.jvm.functions.Function1 target = this.target;
        // Case 0 and the default do the same thing, so the stored kind has no effect on what
        // target receives.
        switch (kind) {
            case 0: {
                target.invoke(o);
                break;
            }
            default: {
                target.invoke(o);
            }
        }
    }
}
