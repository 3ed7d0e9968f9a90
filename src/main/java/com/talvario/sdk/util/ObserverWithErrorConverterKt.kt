/*
 * Shorthand that wraps the receiver so its errors are converted.
 */
package com.talvario.sdk.util

import io.reactivex.Observer

internal fun <T> Observer<T>.withErrorConverter(errorConverter: OneCmtErrorConverter): Observer<T> {
    return ObserverWithErrorConverter<T>(this, errorConverter);
}
