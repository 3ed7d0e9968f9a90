/*
 * Builds the interceptor that adds common headers. get() pulls a configuration, an app info
 * manager, an IdProvider and a ValueProvider from their providers and passes them to
 * NetworkModule. All four providers are resolved on every call, so each call yields whatever
 * NetworkModule returns for the current values. The static provideInterceptor takes ready values
 * and skips the providers.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor;

public final class AppInfoInterceptorFactory implements javax.inject.Provider<CommonHeadersInterceptor> {
    private final javax.inject.Provider<AppInfoManager> appInfoProvider;
    private final javax.inject.Provider<CmtCoreConfiguration> configProvider;
    private final javax.inject.Provider<IdProvider> deviceProvider;
    private final javax.inject.Provider<ValueProvider> sdkProvider;

    /**
     * Arguments arrive in the order configuration, app info, id, value, which differs from the
     * field declaration order; create() and callers must keep this order.
     */
    public AppInfoInterceptorFactory(javax.inject.Provider<CmtCoreConfiguration> supplier, javax.inject.Provider<AppInfoManager> supplier2, javax.inject.Provider<IdProvider> supplier3, javax.inject.Provider<ValueProvider> supplier4) {
        this.configProvider = supplier;
        this.appInfoProvider = supplier2;
        this.deviceProvider = supplier3;
        this.sdkProvider = supplier4;
    }

    @Override
    public final CommonHeadersInterceptor get() {
        return provideInterceptor(this.configProvider.get(), this.appInfoProvider.get(), this.deviceProvider.get(), this.sdkProvider.get());
    }

    public static CommonHeadersInterceptor provideInterceptor(CmtCoreConfiguration cmtCoreConfiguration, AppInfoManager appInfoManager, IdProvider idProvider, ValueProvider valueProvider) {
        CommonHeadersInterceptor interceptor = NetworkModule.INSTANCE.provideCommonHeadersInterceptor(cmtCoreConfiguration, appInfoManager, idProvider, valueProvider);
        // Throws if NetworkModule returns null, so callers never receive a null interceptor.
        dagger.internal.Preconditions.checkNotNullFromProvides(interceptor);
        return interceptor;
    }

    public static AppInfoInterceptorFactory create(javax.inject.Provider<CmtCoreConfiguration> supplier, javax.inject.Provider<AppInfoManager> supplier2, javax.inject.Provider<IdProvider> supplier3, javax.inject.Provider<ValueProvider> supplier4) {
        return new AppInfoInterceptorFactory(supplier, supplier2, supplier3, supplier4);
    }
}
