/*
 * Stand-in for the bug-report library's APM configuration (not served; imported as
 * apm.config.ApmConfig and config.ApmConfig, one class): the library's "instabug_apm" preferences,
 * which the APM configuration sync would fill.
 */
package apm.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.instabug.library.Instabug;

public class ApmConfig {
    public final SharedPreferences prefs;

    public ApmConfig() {
        Context context = Instabug.getApplicationContext();
        prefs = context == null ? null : context.getSharedPreferences("instabug_apm", Context.MODE_PRIVATE);
    }

    public boolean isNetworkEnabled() {
        return prefs != null && prefs.getBoolean("NETWORK_ENABLED", true);
    }

    public long getNetworkLogsLimitPerSession() {
        return prefs == null ? 200L : prefs.getLong("NETWORK_LOGS_LIMIT_PER_SESSION", 200L);
    }
}
