package androidx.appcompat.widget;

import com.talvario.sdk.CLog;

public final class m_2 {
    public static void o(String prefix, boolean value, String tag) {
        CLog.i(tag, prefix + value);
    }
}
