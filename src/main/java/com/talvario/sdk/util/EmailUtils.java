package com.talvario.sdk.util;

import android.util.Patterns;

/**
 * E-mail address checks of the sign-in and profile forms.
 */
public final class EmailUtils {

    private EmailUtils() {
    }

    /** True for a well-formed address; null or empty text is not one. */
    public static boolean isValidEmail(CharSequence email) {
        return email != null && email.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
