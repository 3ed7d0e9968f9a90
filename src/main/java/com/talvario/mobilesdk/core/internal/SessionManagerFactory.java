/*
 * Supplies the AnalyticsSender that callers see by wrapping an underlying AnalyticsSender through
 * ApiLoggingDecorators.wrapSessionActivator with an ApiLogFactory and a PiiRedacter. get()
 * resolves the three providers on each call and delegates to the static provideSessionManager.
 * Unlike AuthenticationManagerFactory, no CoroutineScope is passed to the decorator.
 */
package com.talvario.mobilesdk.core.internal;

import javax.inject.Provider;
import javax.inject.Provider;

public final class SessionManagerFactory implements Provider<AnalyticsSender> {
    private final Provider<AnalyticsSender> sessionManagerProvider;
    private final Provider<ApiLogFactory> configProvider;
    /**
     * Supplies the PiiRedacter passed as the decorator's third argument.
     */
    private final Provider<PiiRedacter> storeProvider;

    public SessionManagerFactory(Provider<AnalyticsSender> sessionManagerProvider, Provider<ApiLogFactory> configProvider, Provider<PiiRedacter> storeProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
    }

    public static SessionManagerFactory create(Provider<AnalyticsSender> sessionManagerProvider, Provider<ApiLogFactory> configProvider, Provider<PiiRedacter> storeProvider) {
        return new SessionManagerFactory(sessionManagerProvider, configProvider, storeProvider);
    }

    @Override
    public final AnalyticsSender get() {
        return provideSessionManager(this.sessionManagerProvider.get(), this.configProvider.get(), this.storeProvider.get());
    }

    public static AnalyticsSender provideSessionManager(AnalyticsSender analyticsSender, ApiLogFactory apiLogFactory, PiiRedacter piiRedacter) {
        AnalyticsSender wrapped = ApiLoggingDecorators.INSTANCE.wrapSessionActivator(analyticsSender, apiLogFactory, piiRedacter);
        // A null from the decorator becomes a NullPointerException.
        dagger.internal.Preconditions.checkNotNullFromProvides(wrapped);
        return wrapped;
    }
}
