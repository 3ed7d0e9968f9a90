package com.talvario.drivewell.app;


import io.reactivex.functions.Function;

/**
 * source must be a Kotlin Function1 when used as a Function and a DashboardFragment
 * when used as a source; the same instance cannot serve both.
 */
public final class DwLinkPublisher implements io.reactivex.ObservableOnSubscribe, Function {
    public final Object source;

    public DwLinkPublisher(Object source) {
        this.source = source;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object value) {
        return ((kotlin.jvm.functions.Function1) this.source).invoke(value);
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        ((DashboardFragment) this.source).fetchFirebaseToken(emitter);
    }
}
