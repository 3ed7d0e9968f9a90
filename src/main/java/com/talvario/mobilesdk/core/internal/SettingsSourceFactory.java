/*
 * Builds SettingsSecureStore from an Android ContentResolver: get() resolves the resolver provider
 * and passes it to provideSettingsSource, which calls the constructor. Nothing is cached, so each
 * get() yields a new store, and unlike the DatabaseModule factories no null check is applied.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.ContentResolver;
import javax.inject.Provider;
import javax.inject.Provider;

public final class SettingsSourceFactory implements Provider<SettingsSecureStore> {
    private final Provider<ContentResolver> resolverProvider;

    public SettingsSourceFactory(Provider<ContentResolver> resolverProvider) {
        this.resolverProvider = resolverProvider;
    }

    public static SettingsSecureStore provideSettingsSource(ContentResolver contentResolver) {
        return new SettingsSecureStore(contentResolver);
    }

    public static SettingsSourceFactory create(Provider<ContentResolver> resolverProvider) {
        return new SettingsSourceFactory(resolverProvider);
    }

    @Override
    public final SettingsSecureStore get() {
        return provideSettingsSource(this.resolverProvider.get());
    }
}
