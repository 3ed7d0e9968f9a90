package com.talvario.mobilesdk.core.internal;

import android.content.ContentResolver;
import binding.Provider;
import app.common.Supplier;

/**
 * Wraps a ContentResolver in a SettingsSecureStore. A new one is created on each get().
 */
public final class SettingsSourceFactory implements Provider<SettingsSecureStore> {
    private final Supplier<ContentResolver> resolverProvider;

    public SettingsSourceFactory(Supplier<ContentResolver> resolverProvider) {
        this.resolverProvider = resolverProvider;
    }

    /**
     * The store reads through the resolver it is given.
     */
    public static SettingsSecureStore provideSettingsSource(ContentResolver contentResolver) {
        return new SettingsSecureStore(contentResolver);
    }

    public static SettingsSourceFactory create(Supplier<ContentResolver> resolverProvider) {
        return new SettingsSourceFactory(resolverProvider);
    }

    @Override
    public final SettingsSecureStore get() {
        return provideSettingsSource(this.resolverProvider.get());
    }
}
