/*
 * Bridges an RxJava stream to a blocking Future. getSimpleResultObserver creates a one-shot latch
 * and an Observer that stores the last value, any error and the subscription. get blocks on that
 * latch until the stream completes, fails or is cancelled. The observer must be obtained before
 * get is called, otherwise get returns the current value at once.
 */
package com.talvario.drivewell.groups;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ObserverFuture<T> implements Future<T> {
	public static final String TAG = "ObserverFuture";

	T mValue = null;
	Throwable mError = null;
	Disposable mDisposable = null;
	CountDownLatch mInternal = null;

	private void setResult(T val) {
		mValue = val;
	}

	private void setError(Throwable err) {
		mError = err;
	}

	private T getResult() {
		if (mError != null) {
			throw new RuntimeException(mError);
		} else {
			return mValue;
		}
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		if (mDisposable != null) {
			mDisposable.dispose();
			if (mInternal != null) {
				mInternal.countDown();
			}
			// Returns false before onSubscribe has stored the subscription; counting down the
			// latch releases any thread blocked in get.
			return true;
		}
		return false;
	}

	@Override
	public boolean isCancelled() {
		return (mDisposable != null) && mDisposable.isDisposed();
	}

	@Override
	public boolean isDone() {
		// True only after a non-null value arrives; a stream that completes empty or fails leaves
		// this false.
		return mValue != null;
	}

	@Override
	public T get() throws InterruptedException, ExecutionException {
		if (mInternal != null) {
			mInternal.await();
			// Clearing the latch makes later get calls return the stored result without waiting.
			mInternal = null;
		}
		return getResult();
	}

	@Override
	public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		if (mInternal != null) {
			if (!mInternal.await(timeout, unit)) {
				// On timeout the error is recorded, so this call and later ones throw a wrapped
				// TimeoutException instead of returning a partial value.
				setError(new TimeoutException("Timeout"));
			}
			mInternal = null;
		}
		return getResult();
	}

	@SuppressWarnings("unchecked")
	public Observer<T> getSimpleResultObserver() {
		final CountDownLatch latch = new CountDownLatch(1);
		mInternal = latch;
		return new Observer<T>() {
			@Override
			public void onSubscribe(Disposable disposable) {
				mDisposable = disposable;
			}

			@Override
			public void onNext(T val) {
				setResult(val);
			}

			@Override
			public void onError(Throwable err) {
				setError(err);
				latch.countDown();
			}

			@Override
			public void onComplete() {
				latch.countDown();
			}
		};
	}

}
