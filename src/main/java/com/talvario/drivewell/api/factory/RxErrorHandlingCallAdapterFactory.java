/*
 * Wraps the Retrofit call adapters of RxJava 2 so that a failed Single, Observable or Completable
 * call reports a RetrofitException instead of the raw error. get asks the stock factory for an
 * adapter and, if one exists, wraps it in RxCallAdapterWrapper. adapt then adds an error-resume
 * operator that sends the throwable through asRetrofitException, by way of SingleErrorMapper,
 * CompletableErrorMapper or an inline lambda. Other reactive types pass through, and their errors
 * are left as they are.
 */
package com.talvario.drivewell.api.factory;

import com.talvario.drivewell.api.RetrofitException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableResumeNext;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableOnErrorNext;
import io.reactivex.internal.operators.single.SingleError;
import io.reactivex.internal.operators.single.SingleResumeNext;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    /**
     * The stock factory does the real adaptation; this class only decorates what it returns.
     */
    private final RxJava2CallAdapterFactory original;

    private RxErrorHandlingCallAdapterFactory() {
        original = RxJava2CallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter callAdapter = this.original.get(type, annotations, retrofit);
        // Null tells Retrofit that this factory can't handle the type, so later factories get to
        // try it.
        return callAdapter == null ? null : new RxCallAdapterWrapper<>(retrofit, callAdapter);
    }

    public static class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {
        private final Retrofit retrofit;
        private final CallAdapter<R, Object> wrapped;

        public RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<R, Object> wrapped) {
            this.retrofit = retrofit;
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            // Delegating keeps the response type the same as the unwrapped adapter's.
            return this.wrapped.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {
            // The stock adapter builds the reactive type first, and the branches below choose a
            // resume operator by its runtime class.
            Object result = this.wrapped.adapt(call);
            if (result instanceof Single) {
                Single su = (Single) result;
                Function single = new SingleErrorMapper(this);
                // onAssembly lets any installed RxJava assembly hook see the new operator.
                return RxJavaPlugins.onAssembly(new SingleResumeNext(su, single));
            } else if (result instanceof Observable) {
                Observable ob = (Observable) result;
                Function<Throwable, ObservableSource> resumeFunction = t -> Observable.error(this.asRetrofitException(t));
                // false sends every Throwable, Errors included, through the mapping, as
                // onErrorResumeNext does.
                return RxJavaPlugins.onAssembly(new ObservableOnErrorNext(ob, resumeFunction, false));
            } else if (result instanceof Completable) {
                Completable co = (Completable) result;
                Function completable = new CompletableErrorMapper(this);
                return RxJavaPlugins.onAssembly(new CompletableResumeNext(co, completable));
            } else {
                // Other adapted types, such as Flowable or Maybe, are returned unchanged and keep
                // their raw errors.
                return result;
            }
        }

        /**
         * If the mapping returns null, this throws NullPointerException before a SingleError is
         * built.
         */
        public static SingleSource toSingleError(RxCallAdapterWrapper wrapper, Throwable throwable) {
            RetrofitException e = wrapper.asRetrofitException(throwable);
            if (e == null) {
                throw new NullPointerException("exception is null");
            } else {
                java.util.concurrent.Callable<RetrofitException> callable = Functions.justCallable(e);
                return RxJavaPlugins.onAssembly(new SingleError<>(callable));
            }
        }

        public static CompletableSource toCompletableError(RxCallAdapterWrapper wrapper, Throwable throwable) {
            RetrofitException e = wrapper.asRetrofitException(throwable);
            return Completable.error(e);
        }

        /**
         * An HttpException becomes an HTTP error that carries its response. Any IOException, such
         * as a SocketTimeoutException, becomes a network error, and anything else becomes an
         * unexpected error.
         */
        private RetrofitException asRetrofitException(Throwable throwable) {
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException)throwable;
                return RetrofitException.httpError(httpException.response(), this.retrofit);
            } else {
                return throwable instanceof IOException ? RetrofitException.networkError((IOException)throwable) : RetrofitException.unexpectedError(throwable);
            }
        }
    }
}
