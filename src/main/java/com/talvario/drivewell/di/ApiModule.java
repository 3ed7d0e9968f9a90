/*
 * Builds the app's HTTP stack in layers: provideOkHttpClient configures one OkHttpClient with
 * interceptors and timeouts, provideRetrofit puts the base URL and converters on top of that
 * client, and the remaining methods turn a Retrofit into service interfaces and wrap those in
 * VDApi or the secondary-driver data source. Every method is static and keeps no state, so each
 * call builds a new object. The client must exist before Retrofit, and Retrofit must exist before
 * any service made from it.
 */
package com.talvario.drivewell.di;

import android.app.Application;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.LocaleInterceptor;
import com.talvario.drivewell.api.VDApi;
import com.talvario.drivewell.api.VDApiService;
import com.talvario.drivewell.api.factory.NullOnEmptyConverterFactory;
import com.talvario.drivewell.api.factory.RxErrorHandlingCallAdapterFactory;
import com.talvario.drivewell.api.interceptor.AuthInterceptor;
import com.talvario.drivewell.secondary_driver.data.api.SecondaryDriverApi;
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverRemoteDataSource;
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverRemoteDataSourceImpl;
import com.talvario.drivewell.util.CustomLoggingInterceptor;
import com.talvario.sdk.Model;
import com.talvario.sdk.PassThruRequester;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiModule {

    public static Retrofit provideRetrofit(Application context, OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL comes from a string resource. Retrofit rejects a base URL whose path does
        // not end in a slash, and build() fails if no base URL was set.
        builder.baseUrl(context.getString(R.string.base_url));
        // Converter factories are tried in the order added, so this one sees each body type before
        // Gson, which accepts any type.
        builder.addConverterFactory(NullOnEmptyConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        // Call adapter factories are also asked in the order added; the first that accepts a
        // return type handles it. Retrofit adds its default Call adapter factory after these.
        builder.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());
        builder.client(client);
        return builder.build();
    }

    public static VDApiService provideVDApiService(Retrofit retrofit) {
        return retrofit.create(VDApiService.class);
    }

    public static VDApi provideVDApi(VDApiService apiService, Application context, Model model) {
        return new VDApi(apiService, context, model);
    }

    public static OkHttpClient provideOkHttpClient(Application context) {
        CustomLoggingInterceptor interceptor = new CustomLoggingInterceptor();
        interceptor.setLevel(CustomLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient().newBuilder();
        // OkHttp runs application interceptors in the order added, so the logger sees each request
        // before AuthInterceptor and, if present, LocaleInterceptor change it.
        okHttpBuilder.addInterceptor(interceptor);
        AuthInterceptor authInterceptor = new AuthInterceptor(context);
        okHttpBuilder.addInterceptor(authInterceptor);
        // Stetho goes into the builder's network interceptor list
        okHttpBuilder.addNetworkInterceptor(new StethoInterceptor());
        // Read and write time out after 60 seconds, while the connect timeout keeps OkHttp's
        // default.
        okHttpBuilder.readTimeout(60L, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(60L, TimeUnit.SECONDS);
        // The flag is read once, when the client is built. LocaleInterceptor is added last among
        // the application interceptors, and only if the resource was true at that moment.
        if (context.getResources().getBoolean(R.bool.useLanguageQueryInRequests)) {
            okHttpBuilder.addInterceptor(new LocaleInterceptor());
        }
        return okHttpBuilder.build();
    }

    public static PassThruRequester providePassThruRequester(Application context) {
        return new PassThruRequester(context);
    }

    public static SecondaryDriverApi provideSecondaryDriverApi(Retrofit retrofit) {
        return retrofit.create(SecondaryDriverApi.class);
    }

    public static SecondaryDriverRemoteDataSource provideSecondaryDriverRemoteDataSource(
            SecondaryDriverApi secondaryDriverApi) {
        return new SecondaryDriverRemoteDataSourceImpl(secondaryDriverApi);
    }
}
