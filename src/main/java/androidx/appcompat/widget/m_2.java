package androidx.appcompat.widget;

import com.talvario.sdk.CLog;

/**
 * R8-outlined log helper of the app (placed by R8 in this package): the message and a flag.
 */
public final class m_2 {
    private m_2() {
    }

    public static void o(String message, boolean value, String tag) {
        CLog.v(tag, message + value);
    }
}
