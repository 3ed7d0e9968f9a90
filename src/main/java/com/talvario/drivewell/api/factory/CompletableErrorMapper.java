/*
 * Turns the error of a Completable into a replacement failing Completable: apply casts its input
 * to Throwable and passes it, with the stored wrapper, to toCompletableError.
 */
package com.talvario.drivewell.api.factory;

import io.reactivex.functions.Function;

public final class CompletableErrorMapper implements Function {
    public CompletableErrorMapper(RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(Object throwable) {
        return RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper.toCompletableError(adapter, (Throwable) throwable);
    }

    public final RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper adapter;
}
