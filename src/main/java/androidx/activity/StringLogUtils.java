package androidx.activity;

import com.talvario.sdk.CLog;

public final class StringLogUtils {
    public static void appendAndLog(StringBuilder sb, String text, String tag) {
        sb.append(text);
        CLog.i(tag, sb.toString());
    }
}
