/*
 * Lazily builds one wrapper around the "instabug" SharedPreferences file once an application
 * context exists, and keeps a single editor for callers.
 */
package app.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.instabug.library.Instabug;
import com.instabug.library.internal.servicelocator.CoreServiceLocator;

public final class SharedPreferencesCache {
    public static SharedPreferencesCache instance;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public SharedPreferencesCache(final Context context) {
        preferences = CoreServiceLocator.getInstabugSharedPreferences(
                context,
                "instabug");
        // One editor is created here and shared, so edits made through it stay pending until
        // someone commits or applies them.
        editor = preferences.edit();
        // Runs on each construction, so the app token key is removed asynchronously whenever the
        // cache is built.
        preferences.edit().remove("ib_app_token").apply();
    }

    public static synchronized SharedPreferencesCache getInstance() {
        final Context context = Instabug.getApplicationContext();
        // Returns null while no application context is available, and a later call tries again.
        if (instance == null && context != null) {
            instance = new SharedPreferencesCache(context);
        }
        return instance;
    }
}
