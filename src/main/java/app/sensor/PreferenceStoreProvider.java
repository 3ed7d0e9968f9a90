/*
 * Dagger factory that assembles a new PermissionStateStore on each get() from SharedPreferences,
 * PermissionChecker, GpsStateProvider, Gson and BuildMaster providers.
 */
package app.sensor;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public final class PreferenceStoreProvider implements dagger.internal.Factory {
    /**
     * Untyped provider whose value is cast to SharedPreferences in get(), so a provider of any
     * other type fails there.
     */
    public final javax.inject.Provider preferencesSource;
    public final javax.inject.Provider<PermissionChecker> configProvider;
    public final javax.inject.Provider<GpsStateProvider> settingsProvider;
    public final javax.inject.Provider<Gson> gsonProvider;
    public final javax.inject.Provider<BuildMaster> storeProvider;

    public PreferenceStoreProvider(javax.inject.Provider preferencesSource, javax.inject.Provider configProvider, javax.inject.Provider settingsProvider, javax.inject.Provider gsonProvider, javax.inject.Provider storeProvider) {
        this.preferencesSource = preferencesSource;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.gsonProvider = gsonProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        // Each provider is queried anew on every call, so repeated get() calls yield separate
        // stores unless the providers themselves cache.
        return new PermissionStateStore(
                (SharedPreferences) this.preferencesSource.get(),
                this.configProvider.get(),
                this.settingsProvider.get(),
                this.gsonProvider.get(),
                this.storeProvider.get()
        );
    }
}
