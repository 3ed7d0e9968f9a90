package com.talvario.mobilesdk.core.internal

import javax.inject.Qualifier

// Markers of the core's object graph that the other marker files do not hold.

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthQualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseHttpClientQualifier

/** A value the public API hands out. */
@Retention(AnnotationRetention.RUNTIME)
annotation class ExposedApi
