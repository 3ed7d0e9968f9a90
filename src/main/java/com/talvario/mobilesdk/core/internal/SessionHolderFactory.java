/*
 * Builds a new ServerTimeInterceptor around a TickSink on each get() call, or around a given sink
 * through newSessionHolder.
 */
package com.talvario.mobilesdk.core.internal;

public final class SessionHolderFactory implements javax.inject.Provider<ServerTimeInterceptor> {
    private final javax.inject.Provider<TickSink> tickProvider;

    public static ServerTimeInterceptor newSessionHolder(TickSink tickSink) {
        return new ServerTimeInterceptor(tickSink);
    }

    public static SessionHolderFactory create(javax.inject.Provider<TickSink> supplier) {
        return new SessionHolderFactory(supplier);
    }

    public SessionHolderFactory(javax.inject.Provider<TickSink> supplier) {
        this.tickProvider = supplier;
    }

    @Override
    public final ServerTimeInterceptor get() {
        // Resolves the TickSink only when an interceptor is requested, so each interceptor gets
        // whatever sink the binding yields at that moment.
        return new ServerTimeInterceptor(this.tickProvider.get());
    }
}
