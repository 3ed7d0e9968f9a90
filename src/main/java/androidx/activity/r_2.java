/*
 * Static helpers that build Api.Parameter objects, finish or extend StringBuilder text, write one
 * boolean preference and log a composed message.
 */
package androidx.activity;

import android.content.SharedPreferences;

import com.talvario.sdk.CLog;
import com.instabug.library.analytics.model.Api;

import com.google.android.exoplayer2.util.Log;

import java.util.List;

public final class r_2 {
    public static Api.Parameter a(String name, Class type) {
        return new Api.Parameter()
                .setName(name)
                .setType(type);
    }

    public static String b(StringBuilder sb, List list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    public static StringBuilder c(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously, so no
     * write failure is reported to the caller.
     */
    public static void d(SharedPreferences sharedPreferences, String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static void e(String prefix, int value, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Appends to the caller's builder without returning text, so the caller keeps the builder and
     * reads the result later.
     */
    public static void f(StringBuilder sb, int value, String first, String second, String third) {
        sb.append(value);
        sb.append(first);
        sb.append(second);
        sb.append(third);
    }

    /**
     * The text stays appended to sb after logging.
     */
    public static void g(StringBuilder sb, String text, String tag) {
        sb.append(text);
        CLog.i(tag, sb.toString());
    }
}
