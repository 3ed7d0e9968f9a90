package androidx.appcompat.widget;

import com.talvario.sdk.CLog;

public final class BooleanLogUtils {
    public static void log(String prefix, boolean value, String tag) {
        CLog.i(tag, prefix + value);
    }
}
