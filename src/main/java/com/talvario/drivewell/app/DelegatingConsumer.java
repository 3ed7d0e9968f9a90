package com.talvario.drivewell.app;

import com.talvario.drivewell.ui.DataPrivacyFragment;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

/**
 * Adapts a Kotlin one-argument function to an RxJava Consumer by invoking it with each received
 * item.
 */
public final class DelegatingConsumer implements Consumer {
    public final int type;
    public final Function1 target;

    public DelegatingConsumer(int type, Function1 target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        // Either value of type passes arg unchanged to target, so type does not alter behaviour
        // here.
        switch (type) {
            case 0: {
                target.invoke(arg);
                break;
            }
            default: {
                target.invoke(arg);
                break;
            }
        }
    }
}
