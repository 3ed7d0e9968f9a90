package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule
import injection.Factory
import app.common.Supplier

public class ImplementationFactory(private val impleTickEmitterProvider: Supplier<TickEmitter>) :
    Factory<TickerSource> {
    override fun get(): TickerSource {
        // Each get asks the supplier for a TickEmitter and exposes it as a TickerSource through
        // NetworkModule.
        return provideImplementation(impleTickEmitterProvider.get())
    }

    public companion object {
        @JvmStatic
        fun create(impleTickEmitterProvider: Supplier<TickEmitter>): ImplementationFactory{
            return ImplementationFactory(impleTickEmitterProvider)
        }

        @JvmStatic
        fun provideImplementation(impleTickEmitter: TickEmitter): TickerSource{
            return NetworkModule.provideImplementation(impleTickEmitter)
        }
    }
}
