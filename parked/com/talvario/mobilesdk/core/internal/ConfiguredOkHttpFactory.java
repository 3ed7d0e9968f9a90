package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor;

/**
 * Builds the base HTTP client from the core configuration and the common-headers interceptor.
 */
public final class ConfiguredOkHttpFactory implements inject.Provider<okhttp3.u_2> {
    private final app.common.Supplier<CmtCoreConfiguration> configProvider;
    private final app.common.Supplier<CommonHeadersInterceptor> interceptorProvider;

    public ConfiguredOkHttpFactory(app.common.Supplier<CmtCoreConfiguration> supplier, app.common.Supplier<CommonHeadersInterceptor> supplier2) {
        this.configProvider = supplier;
        this.interceptorProvider = supplier2;
    }

    public static ConfiguredOkHttpFactory create(app.common.Supplier<CmtCoreConfiguration> supplier, app.common.Supplier<CommonHeadersInterceptor> supplier2) {
        return new ConfiguredOkHttpFactory(supplier, supplier2);
    }

    @Override
    public final okhttp3.u_2 get() {
        // The configuration is read on every get, so a new client follows the latest supplied
        // configuration.
        return provideOkHttpClient(this.configProvider.get(), this.interceptorProvider.get());
    }

    public static okhttp3.u_2 provideOkHttpClient(CmtCoreConfiguration cmtCoreConfiguration, CommonHeadersInterceptor commonHeadersInterceptor) {
        // The authenticated and auth clients are built on top of this base client, so headers
        // added here reach both of them.
        okhttp3.u_2 client = NetworkModule.INSTANCE.provideBaseHttpClient(cmtCoreConfiguration, commonHeadersInterceptor);
        androidx.appcompat.widget.n.n(client);
        return client;
    }
}
