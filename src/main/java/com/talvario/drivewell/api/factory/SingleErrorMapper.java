/*
 * Turns the error of a Single into a replacement failing Single: apply casts its input to
 * Throwable and passes it, with the stored wrapper, to toSingleError.
 */
package com.talvario.drivewell.api.factory;

import io.reactivex.functions.Function;

public final class SingleErrorMapper implements Function {
    public SingleErrorMapper(RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(Object throwable) {
        return RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper.toSingleError(adapter, (Throwable) throwable);
    }

    public final RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper adapter;
}
