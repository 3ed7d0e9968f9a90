/*
 * Fetches the company-level client configuration from the server through the pass-through
 * requester, saves it through the inherited preferences store and returns it. The blocking
 * overload makes the network call on the calling thread. The callback overload wraps that same
 * call in CompanyConfigOnSubscribe, runs it on the I/O scheduler and delivers the result or error
 * on the Android main thread. Any failure in the blocking path reaches the caller as a
 * ClientConfigException.
 */
package com.talvario.drivewell.app;

import android.content.SharedPreferences;

import com.talvario.drivewell.app.configuration.ClientConfigException;
import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.drivewell.app.configuration.ConfigType;
import com.talvario.drivewell.app.configuration.JSONClientConfiguration;
import com.talvario.drivewell.app.configuration.SharedPreferencesConfigProvider;
import com.talvario.sdk.CLog;
import com.talvario.sdk.PassThruRequester;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;

class CompanyConfigProvider extends SharedPreferencesConfigProvider {
    final DwApplication application;

    public CompanyConfigProvider(DwApplication application, SharedPreferences preferences) {
        super(preferences);
        this.application = application;
    }

    @Override
    public boolean fetchIsSafeForMainthread() {
        // The fetch below makes a synchronous network request, so this reports false.
        return false;
    }

    @Override
    public ClientConfiguration fetchConfiguration() {

        PassThruRequester sessionManager = PassThroughManager.get().getPassThruRequester();
        PassThruRequester.SynchronousResponse passThruResponse;

        try {
            CompanyConfigParams queryParams = new CompanyConfigParams(this);

            // Synchronous GET to the mobile UI config endpoint. The user provider calls the same
            // path, so the company query parameters built from this provider are what set the two
            // requests apart.
            passThruResponse = sessionManager.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET,
                    "/mobile/v3/get_mobile_ui_config",
                    queryParams,null,null,true);

            String data = passThruResponse.response;

            // Any status other than 200 becomes an exception here, which the catch below wraps, so
            // nothing is parsed or saved for an error response.
            if (passThruResponse.httpCode != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("Failed to receive data");
            }

            JSONClientConfiguration configs =   new JSONClientConfiguration(data, ConfigType.REMOTE_COMPANY_CONFIG, System.currentTimeMillis());
            // Saved only after the response has parsed, so a failed fetch never overwrites what is
            // already cached.
            saveConfiguration(configs);
            return configs;

        }catch (Exception ex){
            // Network errors, the non-200 case above and any exception from parsing or saving all
            // leave as ClientConfigException.
            throw new ClientConfigException(ex);
        }
    }

    @Override
    public Disposable fetchConfiguration(Consumer<ClientConfiguration> successCallback, Consumer<Throwable> errorCallback) {
        // Null callbacks are replaced with defaults that only log, so callers may pass null for
        // either one.
        if (successCallback == null) successCallback = CompanyConfigProvider::logCompanyConfigSuccess;
        if (errorCallback == null) errorCallback = (e) -> CLog.e("SharedPreferencesConfigProvider", "Default onError callback for fetchConfiguration for company config: " + e.toString(), e);

        // subscribeOn moves the blocking fetch onto the I/O scheduler and observeOn hands the
        // result or error to the main thread, so both callbacks run on the main thread.
        Observable<ClientConfiguration> observable = RxJavaPlugins.onAssembly(new ObservableCreate<>(new CompanyConfigOnSubscribe(this)))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        // The observer itself is returned as the Disposable. Disposing it before the fetch
        // finishes stops delivery, and the OnSubscribe then drops a late error.
        LambdaObserver<ClientConfiguration> observer = new LambdaObserver<>(successCallback, errorCallback, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(observer);
        return observer;
    }

    static void logCompanyConfigSuccess(ClientConfiguration conf) {
        CLog.i("SharedPreferencesConfigProvider", "Default onSuccess callback for fetchConfiguration for company config");
    }
}
