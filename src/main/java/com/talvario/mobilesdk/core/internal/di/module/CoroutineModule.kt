/*
 * Dagger module that supplies hashing, dispatcher and coroutine-scope objects, and maps several
 * concrete providers onto the interfaces other classes request. The companion's @Provides
 * functions carry no scope annotation, so Dagger calls them again on each request. The abstract
 * @Binds functions add no code of their own: injecting the returned interface yields whatever
 * Dagger builds for the parameter type. Two CoroutineScope bindings exist. The one marked
 * @ReceiverQualifier is GlobalScope, and the unqualified one is built from the dispatcher binding.
 */
package com.talvario.mobilesdk.core.internal.di.module

import com.talvario.mobilesdk.core.internal.DefaultDispatcherProvider
import com.talvario.mobilesdk.core.internal.DefaultLocaleProvider
import com.talvario.mobilesdk.core.internal.DigestProvider
import com.talvario.mobilesdk.core.internal.DispatcherProvider
import com.talvario.mobilesdk.core.internal.IdProvider
import com.talvario.mobilesdk.core.internal.PackageVersionProvider
import com.talvario.mobilesdk.core.internal.PackageVersionSource
import com.talvario.mobilesdk.core.internal.ReceiverQualifier
import com.talvario.mobilesdk.core.internal.Sha256DigestProvider
import com.talvario.mobilesdk.core.internal.SettingsSecureStore
import com.talvario.mobilesdk.core.internal.StringTransformer
import com.talvario.mobilesdk.core.internal.ValueProvider
import com.talvario.mobilesdk.core.internal.util.SdkUtils
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob

@Module
internal abstract class CoroutineModule {

    companion object {
        @Provides
        fun provideDispatchers(): DigestProvider {
            return Sha256DigestProvider()
        }

        @Provides
        fun provideDefaultDispatchers(): DispatcherProvider {
            return DefaultDispatcherProvider()
        }

        /**
         * GlobalScope has no parent job, so work launched on it is never cancelled along with any
         * component. The qualifier keeps it apart from the unqualified scope below.
         */
        @ReceiverQualifier
        @Provides
        fun provideGlobalScope(): CoroutineScope {
            return GlobalScope
        }

        @Provides
        fun provideCoroutineScope(
            dispatchers: DispatcherProvider,
        ): CoroutineScope {
            // Each injection gets a fresh scope with its own SupervisorJob, so one failing child
            // coroutine does not cancel its siblings. Work runs on the ioDispatcher of whatever
            // DispatcherProvider is injected.
            return CoroutineScope(SupervisorJob() + dispatchers.ioDispatcher)
        }
    }

    @Binds
    abstract fun bindAuthRepository(
        packageVersionProvider: PackageVersionProvider,
    ): PackageVersionSource

    @Binds
    abstract fun bindLocaleInfo(
        defaultLocaleProvider: DefaultLocaleProvider,
    ): ValueProvider

    @Binds
    abstract fun bindCustomVersion(
        customVersionProvider: SdkUtils,
    ): IdProvider

    @Binds
    abstract fun bindSessionStore(
        sessionStoreSettingsSecure: SettingsSecureStore,
    ): StringTransformer
}
