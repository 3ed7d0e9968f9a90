package android.support.v4.media.session;

import com.talvario.sdk.CLog;

public final class a_2 {
    public static void k(StringBuilder sb, int value, String tag) {
        sb.append(value);
        CLog.i(tag, sb.toString());
    }
}
