package com.talvario.mobilesdk.core.internal;

import binding.Provider;
import com.talvario.mobilesdk.core.internal.appinfo.AppInfoManagerImpl;
import app.common.Supplier;

/**
 * Creates a new AppInfoManagerImpl on every get(). It is built from the dispatcher provider, the
 * string store and the session token source.
 */
public final class AppInfoProviderFactory implements Provider<AppInfoManagerImpl> {
    private final Supplier<DispatcherProvider> sourceProvider;
    private final Supplier<StringStore> repositoryProvider;
    private final Supplier<SessionTokenSource> storeProvider;

    public AppInfoProviderFactory(Supplier<DispatcherProvider> sourceProvider, Supplier<StringStore> repositoryProvider, Supplier<SessionTokenSource> storeProvider) {
        this.sourceProvider = sourceProvider;
        this.repositoryProvider = repositoryProvider;
        this.storeProvider = storeProvider;
    }

    /**
     * The arguments are passed to the constructor in the same order as the suppliers.
     */
    public static AppInfoManagerImpl newAppInfoProvider(DispatcherProvider dispatcherProvider, StringStore stringStore, SessionTokenSource sessionTokenSource) {
        return new AppInfoManagerImpl(dispatcherProvider, stringStore, sessionTokenSource);
    }

    public static AppInfoProviderFactory create(Supplier<DispatcherProvider> sourceProvider, Supplier<StringStore> repositoryProvider, Supplier<SessionTokenSource> storeProvider) {
        return new AppInfoProviderFactory(sourceProvider, repositoryProvider, storeProvider);
    }

    @Override
    public final AppInfoManagerImpl get() {
        return newAppInfoProvider(this.sourceProvider.get(), this.repositoryProvider.get(), this.storeProvider.get());
    }
}
