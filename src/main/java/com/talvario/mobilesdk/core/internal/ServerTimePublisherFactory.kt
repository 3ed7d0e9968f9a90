/*
 * Dagger factory that exposes a TickEmitter as a TickSink through NetworkModule.provideTickSink.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule
import dagger.internal.Factory
import javax.inject.Provider

public class ServerTimePublisherFactory(private val serverTimePublisherProvider: Provider<TickEmitter>) :
    Factory<TickSink> {
    /**
     * The provider is read on every call, and the result comes from NetworkModule.provideTickSink.
     */
    override fun get(): TickSink {
        return provideServerTimePublisher(serverTimePublisherProvider.get())
    }

    public companion object {
        @JvmStatic
        fun create(serverTimePublisherProvider: Provider<TickEmitter>): ServerTimePublisherFactory {
            return ServerTimePublisherFactory(serverTimePublisherProvider)
        }

        @JvmStatic
        fun provideServerTimePublisher(serverTimePublisher: TickEmitter): TickSink {
            return NetworkModule.provideTickSink(serverTimePublisher)
        }
    }
}
