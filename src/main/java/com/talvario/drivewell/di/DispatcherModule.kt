/*
 * Exposes the kotlinx.coroutines dispatchers as CoroutineContext providers, so callers get their
 * threading context from the graph rather than referencing Dispatchers directly.
 */
package com.talvario.drivewell.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
class DispatcherModule {

    @Provides
    fun provideDefaultContext(): CoroutineContext = Dispatchers.Default

    @Provides
    fun provideIoContext(): CoroutineContext = Dispatchers.IO

    @Provides
    fun provideMainContext(): CoroutineContext = Dispatchers.Main

    @Provides
    fun provideUnconfinedContext(): CoroutineContext = Dispatchers.Unconfined
}
