package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule
import injection.Factory
import app.common.Supplier

public class ServerTimePublisherFactory(private val serverTimePublisherProvider: Supplier<TickEmitter>) :
    Factory<TickSink> {
    override fun get(): TickSink {
        // The TickEmitter is exposed as the TickSink, the side that ServerTimeInterceptor writes
        // ticks into.
        return provideServerTimePublisher(serverTimePublisherProvider.get())
    }

    public companion object {
        @JvmStatic
        fun create(serverTimePublisherProvider: Supplier<TickEmitter>): ServerTimePublisherFactory {
            return ServerTimePublisherFactory(serverTimePublisherProvider)
        }

        @JvmStatic
        fun provideServerTimePublisher(serverTimePublisher: TickEmitter): TickSink {
            return NetworkModule.provideServerTimePublisher(serverTimePublisher)
        }
    }
}
