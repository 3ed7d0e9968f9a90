package com.talvario.sdk.internal.di

import javax.inject.Qualifier

/** The SDK's shared preferences (Sp.get). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SpSharedPreferences
