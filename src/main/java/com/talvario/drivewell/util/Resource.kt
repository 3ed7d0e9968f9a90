/*
 * Success holds data and Error holds a message; the other field is null.
 */
package com.talvario.drivewell.util

sealed class Resource<T>(
    val data: T?,
    val message: String?
) {
    class Success<T>(data: T) : Resource<T>(data, null)
    class Error<T>(message: String) : Resource<T>(null, message)
}
