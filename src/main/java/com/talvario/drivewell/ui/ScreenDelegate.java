/*
 * Adapts one Kotlin Function1 to RxJava's Consumer and Function, so a Kotlin lambda can be passed
 * where either interface is expected. accept discards the function's return value, while apply
 * hands it back to the stream.
 */
package com.talvario.drivewell.ui;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Both methods pass the value straight to the wrapped Kotlin function.
 */
public final class ScreenDelegate implements Consumer, Function {
    public final Function1 owner;

    public ScreenDelegate(final Function1 owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        this.owner.invoke(o);
    }

    @Override
    public final Object apply(final Object o) {
        return this.owner.invoke(o);
    }
}
