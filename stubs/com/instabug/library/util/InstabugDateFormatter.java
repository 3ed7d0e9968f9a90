/*
 * Stand-in for the bug-report library's InstabugDateFormatter (not served).
 */
package com.instabug.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class InstabugDateFormatter {
    private InstabugDateFormatter() {
    }

    public static String formatUTCDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }
}
