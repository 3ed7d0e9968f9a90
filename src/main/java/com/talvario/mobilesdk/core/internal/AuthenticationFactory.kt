/*
 * Supplies the authentication network interfaces to dependency injection. It binds the manager
 * implementation to its public interface and builds each API interface from a differently
 * qualified Retrofit instance.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.internal.auth.AuthenticationManagerImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
abstract class AuthenticationFactory {
    @Binds

    @ProcessScoped
    abstract fun createAuthenticationManager(authenticationManager: AuthenticationManagerImpl): AuthenticationManager

    companion object {
        /**
         * One AuthApi instance is kept per process, built from the Retrofit instance qualified by
         * AuthQualifier.
         */
        @ProcessScoped
        @Provides
        fun createSessionApi(@AuthQualifier retrofit: Retrofit): AuthApi =
            retrofit.create(AuthApi::class.java)

        /**
         * This one is unscoped, so each injection builds a new SessionRefreshApi from the
         * ProcessQualifier Retrofit instance.
         */
        @Provides
        fun createAuthApi(@ProcessQualifier retrofit: Retrofit): SessionRefreshApi =
            retrofit.create(SessionRefreshApi::class.java)

    }
}
