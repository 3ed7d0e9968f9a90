package com.talvario.mobilesdk.core.internal;

/**
 * Builds a DeviceIdSource from a digest provider, a string transformer and a string value.
 */
public final class SessionControllerFactory implements inject.Provider<DeviceIdSource> {
    private final app.common.Supplier<String> idProvider;
    private final app.common.Supplier<DigestProvider> sessionStoreProvider;
    private final app.common.Supplier<StringTransformer> timerProvider;

    public static DeviceIdSource newSessionController(DigestProvider digestProvider, StringTransformer stringTransformer, String str) {
        // The constructor takes its arguments in the order digest provider, transformer, string,
        // which differs from the order of the field declarations.
        return new DeviceIdSource(digestProvider, stringTransformer, str);
    }

    public SessionControllerFactory(app.common.Supplier<DigestProvider> supplier, app.common.Supplier<StringTransformer> supplier2, app.common.Supplier<String> supplier3) {
        this.sessionStoreProvider = supplier;
        this.timerProvider = supplier2;
        this.idProvider = supplier3;
    }

    public static SessionControllerFactory create(app.common.Supplier<DigestProvider> supplier, app.common.Supplier<StringTransformer> supplier2, app.common.Supplier<String> supplier3) {
        return new SessionControllerFactory(supplier, supplier2, supplier3);
    }

    @Override
    public final DeviceIdSource get() {
        // Each get reads all three suppliers again and returns a new instance.
        return new DeviceIdSource(this.sessionStoreProvider.get(), this.timerProvider.get(), this.idProvider.get());
    }
}
