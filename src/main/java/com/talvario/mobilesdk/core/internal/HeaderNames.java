/*
 * Holds the HTTP header names for the API key, device id, version, session id and locale as
 * compile-time String constants, together with a single instance built once in the static
 * initializer.
 */
package com.talvario.mobilesdk.core.internal;

public final class HeaderNames {

    public final static HeaderNames INSTANCE;
    public static final String API_KEY_HEADER = "X-Cmt-Api-Key";
    public static final String DEVICE_ID_HEADER = "X-Cmt-Deviceid";
    public static final String VERSION_HEADER = "X-Cmt-Version";
    public static final String SESSION_ID_HEADER = "X-Cmt-Session-id";
    public static final String LOCALE_HEADER = "X-Cmt-Locale";

    private HeaderNames() {
    }

    static {
        HeaderNames instance = new HeaderNames();
        INSTANCE = instance;
    }
}
