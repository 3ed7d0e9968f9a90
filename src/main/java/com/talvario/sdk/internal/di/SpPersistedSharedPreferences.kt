package com.talvario.sdk.internal.di

import javax.inject.Qualifier

/** The SDK's shared preferences that a logout keeps (Sp.getPersisted). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SpPersistedSharedPreferences
