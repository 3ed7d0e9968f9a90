package com.talvario.mobilesdk.core.internal;

import binding.Provider;
import app.common.Supplier;

/**
 * Produces the AnalyticsSender wrapped for API logging. Every get() resolves the three suppliers
 * again.
 */
public final class SessionManagerFactory implements Provider<AnalyticsSender> {
    private final Supplier<AnalyticsSender> sessionManagerProvider;
    private final Supplier<ApiLogFactory> configProvider;
    private final Supplier<PiiRedacter> storeProvider;

    public SessionManagerFactory(Supplier<AnalyticsSender> sessionManagerProvider, Supplier<ApiLogFactory> configProvider, Supplier<PiiRedacter> storeProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
    }

    public static SessionManagerFactory create(Supplier<AnalyticsSender> sessionManagerProvider, Supplier<ApiLogFactory> configProvider, Supplier<PiiRedacter> storeProvider) {
        return new SessionManagerFactory(sessionManagerProvider, configProvider, storeProvider);
    }

    @Override
    public final AnalyticsSender get() {
        return provideSessionManager(this.sessionManagerProvider.get(), this.configProvider.get(), this.storeProvider.get());
    }

    /**
     * The wrapping goes through wrapSessionActivator, with the PII redacter passed alongside the
     * log factory.
     */
    public static AnalyticsSender provideSessionManager(AnalyticsSender analyticsSender, ApiLogFactory apiLogFactory, PiiRedacter piiRedacter) {
        AnalyticsSender wrapped = ApiLoggingDecorators.Companion.wrapSessionActivator(analyticsSender, apiLogFactory, piiRedacter);
        // The wrapped instance is checked here and then returned as is.
        androidx.appcompat.widget.n.n(wrapped);
        return wrapped;
    }
}
