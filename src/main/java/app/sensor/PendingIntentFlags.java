/*
 * Picks a flag once at class load: FLAG_MUTABLE on API level 31 and later, 0 before that.
 */
package app.sensor;

import android.app.PendingIntent;
import android.os.Build;

public final class PendingIntentFlags {
    public static final int mutableFlag;

    static {
        int flags;
        if (Build.VERSION.SDK_INT >= 31) {
            flags = PendingIntent.FLAG_MUTABLE;
        } else {
            flags = 0;
        }
        mutableFlag = flags;
    }
}
