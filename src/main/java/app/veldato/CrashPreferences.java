/*
 * Lazily created holder of the SDK shared preferences file named instabug_crash, obtained through
 * the core service locator.
 */
package app.veldato;

import android.content.Context;
import android.content.SharedPreferences;

import com.instabug.library.Instabug;
import com.instabug.library.internal.servicelocator.CoreServiceLocator;

public final class CrashPreferences {

    public static CrashPreferences instance;

    public final SharedPreferences preferences;

    public CrashPreferences(Context context) {
        preferences = CoreServiceLocator.getInstabugSharedPreferences(context, "instabug_crash");
    }

    public static CrashPreferences getInstance() {
        // Returns null until an application context is available; after that, every call returns
        // the same instance.
        if (instance == null) {
            if (Instabug.getApplicationContext() != null) {
                Context context = Instabug.getApplicationContext();

                instance = new CrashPreferences(context);
            }
        }

        return instance;
    }
}
