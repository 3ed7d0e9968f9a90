/*
 * Dagger factory that builds a TickerSource.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule
import dagger.internal.Factory
import javax.inject.Provider

public class ImplementationFactory(private val impleTickEmitterProvider: Provider<TickEmitter>) :
    Factory<TickerSource> {
    /**
     * Each call reads a new TickEmitter from the provider and hands it to
     * NetworkModule.provideTickSource, with no caching here.
     */
    override fun get(): TickerSource {
        return provideImplementation(impleTickEmitterProvider.get())
    }

    public companion object {
        /**
         * This static entry point lets generated component code build the factory without calling
         * the constructor.
         */
        @JvmStatic
        fun create(impleTickEmitterProvider: Provider<TickEmitter>): ImplementationFactory{
            return ImplementationFactory(impleTickEmitterProvider)
        }

        @JvmStatic
        fun provideImplementation(impleTickEmitter: TickEmitter): TickerSource{
            return NetworkModule.provideTickSource(impleTickEmitter)
        }
    }
}
