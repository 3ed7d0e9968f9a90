package androidx.appcompat.widget;

import com.talvario.sdk.CLog;

public final class OneTimeWorkRequest {
    public static void log(String prefix, boolean value, String tag) {
        CLog.i(tag, prefix + value);
    }
}
