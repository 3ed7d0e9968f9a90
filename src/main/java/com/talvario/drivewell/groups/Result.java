/*
 * Holds a value or an error; once an error is set, getResult throws it wrapped in RuntimeException
 * even if a value was also stored.
 */
package com.talvario.drivewell.groups;

public class Result<T> {
	public static final String TAG = "Result";

	T value;
	Throwable error;

	public void setResult(T value) {
		this.value = value;
	}

	public void setError(Throwable err) {
		this.error = err;
	}

	public T getResult() {
		if (error != null) {
			throw new RuntimeException(error);
		} else {
			return value;
		}
	}
}
