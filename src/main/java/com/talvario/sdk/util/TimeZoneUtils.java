package com.talvario.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats and UTC offsets as the SDK writes them in logs and tuples.
 */
public final class TimeZoneUtils {
    /** ISO 8601 date and time with the zone offset, e.g. 2024-03-01T08:30:00+01:00. */
    public static final SimpleDateFormat ISO_8610_DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);

    private TimeZoneUtils() {
    }

    /** The default zone's offset from UTC at the given time, daylight saving included, as +HH:MM. */
    public static String getTZStringWithDST(long millis) {
        int minutes = TimeZone.getDefault().getOffset(millis) / 60000;
        return String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
