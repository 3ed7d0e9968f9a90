/*
 * Stand-in for the bug-report library's date formatter (renamed into util, not served): a date
 * in the device's medium format.
 */
package util;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(long date, Context context) {
        return android.text.format.DateFormat.getMediumDateFormat(context).format(new Date(date));
    }
}
