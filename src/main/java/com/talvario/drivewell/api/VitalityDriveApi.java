/*
 * Builds one Retrofit client and its VitalityDriveApiService implementation. `createInstance` runs
 * the private constructor once; the constructor assembles an OkHttpClient, builds Retrofit into a
 * static field, then creates the service. `getInstance` and `getRetrofit` return null until
 * `createInstance` has been called, and later calls to `createInstance` are ignored. The first
 * Context therefore decides the base URL and the optional locale interceptor.
 */
package com.talvario.drivewell.api;

import android.content.Context;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.factory.NullOnEmptyConverterFactory;
import com.talvario.drivewell.api.factory.RxErrorHandlingCallAdapterFactory;
import com.talvario.drivewell.api.interceptor.AuthInterceptor;
import com.talvario.drivewell.util.CustomLoggingInterceptor;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public final class VitalityDriveApi {

    private static Retrofit retrofit;
    private VitalityDriveApiService vitalityDriveApiService;
    private static VitalityDriveApi vitalityDriveApi;

    private VitalityDriveApi(Context context) {

        // Retrofit's builder rejects a base URL whose path does not end in a slash, so the
        // resource value must keep one.
        String baseUrl = context.getString(R.string.base_url);

        // Retrofit tries converter factories in the order they were added, so
        // NullOnEmptyConverterFactory sees each type before Gson does.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(NullOnEmptyConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());
        // Retrofit adds its default Call adapter factory after these by itself.

        builder.client(getOkHttpClient(context));
        retrofit = builder.build();
        vitalityDriveApiService = retrofit.create(VitalityDriveApiService.class);
    }

    private OkHttpClient getOkHttpClient(final Context context) {

            CustomLoggingInterceptor loggingInterceptor = new CustomLoggingInterceptor();
        loggingInterceptor.setLevel(CustomLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder client = new OkHttpClient().newBuilder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new AuthInterceptor(context))
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);

        // Application interceptors run in the order added, so the optional LocaleInterceptor comes
        // after the logging and auth interceptors.
        if (context.getResources().getBoolean(R.bool.useLanguageQueryInRequests)) {
            client.addInterceptor(new LocaleInterceptor());
        }

        return client.build();
    }

    public static void createInstance(Context context) {
        if (vitalityDriveApi == null) vitalityDriveApi = new VitalityDriveApi(context);
    }

    public static VitalityDriveApi getInstance() {
        return vitalityDriveApi;
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    public VitalityDriveApiService getVitalityDriveApiService() {
        return vitalityDriveApiService;
    }

}
