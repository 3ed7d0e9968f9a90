/*
 * Logs a successful client configuration as an Rx consumer, and offers a static helper that writes
 * prefix followed by message as one verbose log line under tag.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.sdk.CLog;

import io.reactivex.functions.Consumer;

public final class ClientConfigurationConsumer implements Consumer {
    public static void logVerbose(String prefix, String message, String tag) {
        // With prefix "Sync: " and message "done", the logged line is "Sync: done".
        CLog.v(tag, new StringBuilder(prefix).append(message).toString());
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object value) {
        UserConfigProvider.logUserConfigSuccess((ClientConfiguration) value);
    }
}
