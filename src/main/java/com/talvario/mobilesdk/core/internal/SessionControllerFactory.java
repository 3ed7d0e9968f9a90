/*
 * Constructs DeviceIdSource from a DigestProvider, a StringTransformer and a String. Each is read
 * from its provider on every get() call, or passed as a plain value through newSessionController.
 */
package com.talvario.mobilesdk.core.internal;

public final class SessionControllerFactory implements javax.inject.Provider<DeviceIdSource> {
    /**
     * Supplies the String passed last to the DeviceIdSource constructor.
     */
    private final javax.inject.Provider<String> idProvider;
    /**
     * Supplies the DigestProvider passed first.
     */
    private final javax.inject.Provider<DigestProvider> sessionStoreProvider;
    /**
     * Supplies the StringTransformer passed second.
     */
    private final javax.inject.Provider<StringTransformer> timerProvider;

    public static DeviceIdSource newSessionController(DigestProvider digestProvider, StringTransformer stringTransformer, String str) {
        return new DeviceIdSource(digestProvider, stringTransformer, str);
    }

    /**
     * Arguments follow the DeviceIdSource constructor order: digest, transformer, string; a new
     * instance is built per request.
     */
    public SessionControllerFactory(javax.inject.Provider<DigestProvider> supplier, javax.inject.Provider<StringTransformer> supplier2, javax.inject.Provider<String> supplier3) {
        this.sessionStoreProvider = supplier;
        this.timerProvider = supplier2;
        this.idProvider = supplier3;
    }

    public static SessionControllerFactory create(javax.inject.Provider<DigestProvider> supplier, javax.inject.Provider<StringTransformer> supplier2, javax.inject.Provider<String> supplier3) {
        return new SessionControllerFactory(supplier, supplier2, supplier3);
    }

    @Override
    public final DeviceIdSource get() {
        return new DeviceIdSource(this.sessionStoreProvider.get(), this.timerProvider.get(), this.idProvider.get());
    }
}
