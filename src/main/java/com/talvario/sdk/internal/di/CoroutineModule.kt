package com.talvario.sdk.internal.di

import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.DispatchersImpl
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Module
object CoroutineModule {

    /**
     * Provides an SDK-internal [CoroutineScope] running on the default dispatcher.
     */
    @Provides
    fun provideCoroutineScope(dispatchers: Dispatchers): CoroutineScope {
        // Merges a SupervisorJob with the default dispatcher, so the scope's work runs on
        // dispatchers.default.
        return CoroutineScope(SupervisorJob() + dispatchers.default)
    }

    @Provides
    fun provideDispatchers(): Dispatchers {
        return DispatchersImpl()
    }

    /**
     * Exposes the process-wide GlobalScope under its own qualifier so it is never confused with
     * the SDK-internal scope provided above.
     */
    @Provides
    @GlobalScope
    fun provideGlobalScope(): CoroutineScope {
        return kotlinx.coroutines.GlobalScope
    }
}
