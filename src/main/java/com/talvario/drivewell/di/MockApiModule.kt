/*
 * Builds the network stack for the mock API from the bottom up: OkHttpClient, then Retrofit on
 * that client, then the generated MockApiService, then MockApi wrapping that service. Each
 * provider is @Singleton, so one client and one Retrofit are shared by everything using the mock
 * API.
 */
package com.talvario.drivewell.di

import android.app.Application

import com.talvario.drivewell.R
import com.talvario.drivewell.api.LocaleInterceptor
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.api.factory.NullOnEmptyConverterFactory
import com.talvario.drivewell.mock_api.MockApi
import com.talvario.drivewell.mock_api.MockApiService
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit
import javax.inject.Singleton


import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object MockApiModule {

    @Provides
    @Singleton
    @JvmStatic
    fun provideMockApi(service: MockApiService, application: Application): MockApi {
        return MockApi(service, application)
    }

    @Provides
    @Singleton
    @JvmStatic
    fun provideOkHttpClient(application: Application): OkHttpClient {
        // BODY level logs the headers and full bodies of every request and response.
        val logger = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
        val okBuilder = OkHttpClient().newBuilder()
            .addInterceptor(logger)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)

        // LocaleInterceptor is added after the logger, so the logger runs first and the logged
        // request does not show any change LocaleInterceptor makes.
        if (application.resources.getBoolean(R.bool.useLanguageQueryInRequests)) {
            okBuilder.addInterceptor(LocaleInterceptor())
        }

        return okBuilder.build()
    }

    /**
     * Converter factories are tried in the order they are added, so NullOnEmptyConverterFactory
     * sees each response before the Gson converter.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // The mock server's address is a setting (R.string.mock_api_base_url).
        val retrofit = Retrofit.Builder()
            .baseUrl(DwApplication.getApplication().getString(R.string.mock_api_base_url))
            .addConverterFactory(NullOnEmptyConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
        return retrofit
    }

    @Provides
    @Singleton
    @JvmStatic
    fun provideVMockApiService(retrofit: Retrofit): MockApiService {
        // Retrofit.create returns a runtime proxy that turns each MockApiService method call into
        // an HTTP call on this Retrofit's client and converters.
        return retrofit.create(MockApiService::class.java)
    }
}
