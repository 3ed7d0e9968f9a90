package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor;

/**
 * Builds the common-headers interceptor from the configuration, app info, an id provider and a
 * value provider.
 */
public final class AppInfoInterceptorFactory implements inject.Provider<CommonHeadersInterceptor> {
    private final app.common.Supplier<AppInfoManager> appInfoProvider;
    private final app.common.Supplier<CmtCoreConfiguration> configProvider;
    private final app.common.Supplier<IdProvider> deviceProvider;
    private final app.common.Supplier<ValueProvider> sdkProvider;

    public AppInfoInterceptorFactory(app.common.Supplier<CmtCoreConfiguration> supplier, app.common.Supplier<AppInfoManager> supplier2, app.common.Supplier<IdProvider> supplier3, app.common.Supplier<ValueProvider> supplier4) {
        this.configProvider = supplier;
        this.appInfoProvider = supplier2;
        this.deviceProvider = supplier3;
        this.sdkProvider = supplier4;
    }

    @Override
    public final CommonHeadersInterceptor get() {
        // All four suppliers are read on every call, so each interceptor holds the values current
        // at that time.
        return provideInterceptor(this.configProvider.get(), this.appInfoProvider.get(), this.deviceProvider.get(), this.sdkProvider.get());
    }

    public static CommonHeadersInterceptor provideInterceptor(CmtCoreConfiguration cmtCoreConfiguration, AppInfoManager appInfoManager, IdProvider idProvider, ValueProvider valueProvider) {
        // The order of the arguments must match the module method: config, app info, id, value.
        CommonHeadersInterceptor interceptor = NetworkModule.INSTANCE.provideCommonHeadersInterceptor(cmtCoreConfiguration, appInfoManager, idProvider, valueProvider);
        androidx.appcompat.widget.n.n(interceptor);
        return interceptor;
    }

    public static AppInfoInterceptorFactory create(app.common.Supplier<CmtCoreConfiguration> supplier, app.common.Supplier<AppInfoManager> supplier2, app.common.Supplier<IdProvider> supplier3, app.common.Supplier<ValueProvider> supplier4) {
        return new AppInfoInterceptorFactory(supplier, supplier2, supplier3, supplier4);
    }
}
