package android.support.v4.media.session;

import com.talvario.sdk.CLog;

/**
 * The app's R8-outlined log helper in the package R8 put it in (not a media library class).
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * Appends the number to the message begun in the builder and logs it at info level.
     */
    public static void k(StringBuilder sb, int value, String tag) {
        sb.append(value);
        CLog.i(tag, sb.toString());
    }
}
