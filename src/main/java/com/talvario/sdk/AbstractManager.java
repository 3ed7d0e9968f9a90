/*
 * Base class for managers, combining event bus registration, thread and registration guards,
 * main-thread callback delivery and Gson-based persistence in SharedPreferences. The model passed
 * to the constructor supplies the Context, the Gson used for every load and save, and the main
 * Handler for callbacks. The registered flag is kept in step with BusProvider by registerBus and
 * unregisterBus, so repeated calls do nothing, and checkBusRegistered reads the same flag. Values
 * are stored as JSON strings under caller-supplied keys, and an entry that cannot be parsed is
 * deleted when loaded.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.BusNotRegisteredException;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.NotMainThreadException;
import com.talvario.sdk.util.Sp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Base class for managers.
 *
 * Provides:
 * - methods to register and unregister the bus
 * - checkMainThread and checkBusRegistered methods
 * - JSON persistence in shared preferences
 */
public abstract class AbstractManager {

    final Model model;
    /**
     * Plain field with no synchronization; only registerBus and unregisterBus change it.
     */
    boolean registered = false;
    final Context context;

    /**
     * @param model the model that supplies the context, Gson and the main handler
     */
    public AbstractManager(Model model) {
        this.model = model;
        // Keeping the application context means the manager never retains whatever narrower
        // Context the model returns.
        this.context = model.getContext().getApplicationContext();
    }

    public void checkBusRegistered() {
        if (!registered) {
            CLog.w("AbstractManager", "checkBusRegistered");
            throw new BusNotRegisteredException();
        }
    }

    public void checkMainThread() {
        // Compares loopers, so a background thread that has no Looper, where myLooper returns
        // null, also fails the check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            CLog.w("AbstractManager", "checkMainThread");
            throw new NotMainThreadException();
        }
    }

    public void checkMainThreadAndBus() {
        checkMainThread();
        checkBusRegistered();
    }

    public void registerBus() {
        if (!registered) {
            CLog.v("AbstractManager", "registering bus");
            BusProvider.getInstance().register(this);
            registered = true;
        }
    }

    public void unregisterBus() {
        if (registered) {
            CLog.v("AbstractManager", "unregistering bus");
            BusProvider.getInstance().unregister(this);
            registered = false;
        }
    }

    public Model getModel() {
        return model;
    }


    /**
     * Reads from the preferences returned by Sp.get() and returns null when the key is absent or
     * its JSON cannot be parsed.
     */
    public <T> T loadFromJson(String tag, String k, Type t) {
        SharedPreferences sp = Sp.get();
        return loadFromJson(tag, sp, k,t);
    }

    public void saveToJson(String tag, String k, Object o, Type t) {
        SharedPreferences.Editor editor = Sp.get().edit();
        saveToJson(tag, editor, k, o, t);
        // apply writes to disk in the background and reports no failure to this method.
        editor.apply();
        CLog.v(tag, "put k=" + k);
    }

    public <T> T loadFromJson(String tag, SharedPreferences sp, String k, Type t) {
        final String serialized = sp.getString(k, null);
        if (serialized == null) {
            CLog.v(tag, "loadFromJson: no value");
            return null;
        }

        final Gson gs = model.getGson();
        final T value;
        try {
            // Only JsonSyntaxException is caught below, so any other exception Gson throws reaches
            // the caller.
            value = gs.fromJson(serialized, t);
            CLog.v(tag, "loadFromJson " + k);
        } catch (JsonSyntaxException e) {
            CLog.e(tag, "Could not parse " + k);
            // The stored value cannot be parsed, so it is removed
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(k);
            editor.apply();
            CLog.v(tag, "loadFromJson: json error");
            return null;
        }
        return value;
    }

    public <T> void postCallback(Callback<T> callback, T arg) {
        if (callback == null)
            return;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            // if we are on main thread then no need to handoff to main
            callback.post(arg);
        } else {
            // From any other thread the callback is queued on the model's main Handler, so it runs
            // later on the main thread, after this method has returned.
            getModel().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.post(arg);
                }
            });
        }
    }


    /**
     * Only stages the string on the given editor; the caller must apply or commit it, as the
     * four-argument saveToJson does.
     */
    public void saveToJson(String tag, SharedPreferences.Editor editor, String k, Object value, Type type) {
        final Gson gson = model.getGson();
        editor.putString(k, gson.toJson(value, type));
        CLog.v(tag, "put k=" + k);
    }
}
