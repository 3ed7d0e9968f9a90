package app.sensor;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Builds a new PermissionStateStore on each get, reading all five dependencies fresh every time.
 */
public final class PreferenceStoreProvider implements wk.c_2 {
    public final ServiceFactory8 preferencesSource;
    public final yk.a_2<PermissionChecker> configProvider;
    public final yk.a_2<ConfigProvider2> settingsProvider;
    public final yk.a_2<Gson> gsonProvider;
    public final yk.a_2<BuildMaster> storeProvider;

    public PreferenceStoreProvider(ServiceFactory8 preferencesSource, yk.a_2 configProvider, yk.a_2 settingsProvider, yk.a_2 gsonProvider, yk.a_2 storeProvider) {
        this.preferencesSource = preferencesSource;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.gsonProvider = gsonProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        // The argument order must match the store constructor, which takes the preferences first
        // and the build info last.
        return new PermissionStateStore(
                (SharedPreferences) this.preferencesSource.get(),
                this.configProvider.get(),
                this.settingsProvider.get(),
                this.gsonProvider.get(),
                this.storeProvider.get()
        );
    }
}
