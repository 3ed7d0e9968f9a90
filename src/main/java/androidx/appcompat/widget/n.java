package androidx.appcompat.widget;

import java.text.NumberFormat;

/**
 * R8-merged helper of the app (placed by R8 in this package); f() writes a count in the user's
 * locale.
 */
public final class n {
    public static String f(String number) {
        try {
            return NumberFormat.getIntegerInstance().format(Long.parseLong(number));
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
