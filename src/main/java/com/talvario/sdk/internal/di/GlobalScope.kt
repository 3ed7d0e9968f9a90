package com.talvario.sdk.internal.di

import javax.inject.Qualifier

/** The process-wide coroutine scope of the SDK's object graph. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class GlobalScope
