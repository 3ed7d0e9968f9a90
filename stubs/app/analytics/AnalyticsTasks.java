/*
 * Stand-in for the bug-report library's analytics store (AnalyticsTasks, imported as
 * app.analytics.AnalyticsTasks and tasks.AnalyticsTasks, one class; not served): the SDK calls
 * recorded per session, kept in memory and in the library's cache file analytics.json until they
 * are uploaded.
 */
package app.analytics;

import android.content.Context;

import com.instabug.library.Instabug;
import com.instabug.library.analytics.model.Api;
import com.instabug.library.util.InstabugSDKLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AnalyticsTasks {
    private static final List<JSONObject> events = new ArrayList<>();

    private AnalyticsTasks() {
    }

    public static synchronized void storeApis(Collection<Api> apis, long sessionStartedAt) {
        try {
            for (Api api : apis) {
                JSONArray parameters = new JSONArray();
                for (Api.Parameter parameter : api.getParameters()) {
                    parameters.put(new JSONObject().put("name", parameter.getName()).put("type", parameter.getType()));
                }
                events.add(new JSONObject().put("api", api.getApiName()).put("count", api.getCount())
                        .put("deprecated", api.isDeprecated()).put("parameters", parameters)
                        .put("session_started_at", sessionStartedAt));
            }
            File cache = cacheFile();
            if (cache != null) {
                try (FileOutputStream out = new FileOutputStream(cache)) {
                    out.write(new JSONArray(events).toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            InstabugSDKLogger.e("AnalyticsTasks", "storing analytics failed", e);
        }
    }

    public static synchronized JSONArray getEvents() {
        return new JSONArray(events);
    }

    public static synchronized void clearEvents() {
        events.clear();
    }

    public static synchronized void clearCache() {
        File cache = cacheFile();
        if (cache != null) {
            cache.delete();
        }
    }

    private static File cacheFile() {
        Context context = Instabug.getApplicationContext();
        return context == null ? null : new File(context.getCacheDir(), "analytics.json");
    }
}
