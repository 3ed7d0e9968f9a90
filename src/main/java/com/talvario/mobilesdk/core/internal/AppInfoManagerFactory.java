/*
 * Supplies the AppInfoManager that callers see by wrapping an underlying AppInfoManager through
 * ApiLoggingDecorators with an ApiLogFactory. get() resolves both providers and passes them to the
 * static provideAppInfoManager, which can also be called directly with plain objects when no
 * Provider is at hand.
 */
package com.talvario.mobilesdk.core.internal;

import javax.inject.Provider;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import javax.inject.Provider;

public final class AppInfoManagerFactory implements Provider<AppInfoManager> {
    private final Provider<AppInfoManager> appInfoManagerProvider;

    private final Provider<ApiLogFactory> configProvider;

    public AppInfoManagerFactory(Provider<AppInfoManager> appInfoManagerProvider, Provider<ApiLogFactory> configProvider) {
        this.appInfoManagerProvider = appInfoManagerProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final AppInfoManager get() {
        // Both providers are resolved again on every call, and nothing here caches the wrapped
        // result, so each get() asks the decorator for a new wrapper.
        return provideAppInfoManager(appInfoManagerProvider.get(), configProvider.get());
    }

    public static AppInfoManager provideAppInfoManager(AppInfoManager appInfoManager, ApiLogFactory apiLogFactory) {
        AppInfoManager wrapped = ApiLoggingDecorators.INSTANCE.wrapAppInfoManager(appInfoManager, apiLogFactory);
        // A null from the decorator ends in NullPointerException rather than being handed out.
        dagger.internal.Preconditions.checkNotNullFromProvides(wrapped);
        return wrapped;
    }

    public static AppInfoManagerFactory create(Provider<AppInfoManager> appInfoManagerProvider, Provider<ApiLogFactory> configProvider) {
        return new AppInfoManagerFactory(appInfoManagerProvider, configProvider);
    }
}
