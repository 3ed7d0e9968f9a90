/*
 * Stand-in for the bug-report library's core facade com.instabug.library.core.InstabugCore (not
 * served): feature states (all enabled but white-labeling, as the library ships), primary colour,
 * background work.
 */
package com.instabug.library.core;

import com.instabug.library.Feature;
import com.instabug.library.Instabug;
import com.instabug.library.core.plugin.Plugin;
import com.instabug.library.util.threading.PoolProvider;

import java.util.EnumMap;
import java.util.Map;

public final class InstabugCore {
    private static final Map<Feature, Feature.State> featureStates = new EnumMap<>(Feature.class);
    private static final Map<Class<?>, Plugin> plugins = new java.util.HashMap<>();

    private InstabugCore() {
    }

    public static Feature.State getFeatureState(Feature feature) {
        Feature.State state = featureStates.get(feature);
        if (state != null) {
            return state;
        }
        return feature == Feature.WHITE_LABELING ? Feature.State.DISABLED : Feature.State.ENABLED;
    }

    public static void setFeatureState(Feature feature, Feature.State state) {
        featureStates.put(feature, state);
    }

    public static void registerPlugin(Plugin plugin) {
        plugins.put(plugin.getClass(), plugin);
    }

    public static <T extends Plugin> Plugin getXPlugin(Class<T> pluginClass) {
        return plugins.get(pluginClass);
    }

    public static java.util.Locale getLocale(android.content.Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static int getPrimaryColor() {
        return Instabug.getPrimaryColor();
    }

    public static android.database.sqlite.SQLiteOpenHelper getInstabugDbHelper(android.content.Context context) {
        return com.instabug.library.internal.storage.cache.db.DatabaseManager.newHelper(context.getApplicationContext());
    }

    public static void doOnBackground(Runnable runnable) {
        PoolProvider.getInstance().getBackgroundExecutor().execute(runnable);
    }
}
