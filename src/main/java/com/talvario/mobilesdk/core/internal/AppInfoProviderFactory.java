/*
 * Builds AppInfoManagerImpl from a DispatcherProvider, a StringStore and a SessionTokenSource.
 * get() resolves the three providers and passes them to newAppInfoProvider, which calls the
 * constructor directly. Nothing caches the result, so each get() yields a new instance, and
 * CoreModule's newAppInfoManager takes this implementation and returns it as an AppInfoManager.
 */
package com.talvario.mobilesdk.core.internal;

import javax.inject.Provider;
import com.talvario.mobilesdk.core.internal.appinfo.AppInfoManagerImpl;
import javax.inject.Provider;

public final class AppInfoProviderFactory implements Provider<AppInfoManagerImpl> {
    /**
     * sourceProvider feeds the DispatcherProvider, repositoryProvider the StringStore and
     * storeProvider the SessionTokenSource; all three are passed by position, so their order must
     * match the AppInfoManagerImpl constructor.
     */
    private final Provider<DispatcherProvider> sourceProvider;
    private final Provider<StringStore> repositoryProvider;
    private final Provider<SessionTokenSource> storeProvider;

    public AppInfoProviderFactory(Provider<DispatcherProvider> sourceProvider, Provider<StringStore> repositoryProvider, Provider<SessionTokenSource> storeProvider) {
        this.sourceProvider = sourceProvider;
        this.repositoryProvider = repositoryProvider;
        this.storeProvider = storeProvider;
    }

    public static AppInfoManagerImpl newAppInfoProvider(DispatcherProvider dispatcherProvider, StringStore stringStore, SessionTokenSource sessionTokenSource) {
        return new AppInfoManagerImpl(dispatcherProvider, stringStore, sessionTokenSource);
    }

    public static AppInfoProviderFactory create(Provider<DispatcherProvider> sourceProvider, Provider<StringStore> repositoryProvider, Provider<SessionTokenSource> storeProvider) {
        return new AppInfoProviderFactory(sourceProvider, repositoryProvider, storeProvider);
    }

    @Override
    public final AppInfoManagerImpl get() {
        return newAppInfoProvider(this.sourceProvider.get(), this.repositoryProvider.get(), this.storeProvider.get());
    }
}
