/*
 * Installs each received ClientConfiguration as the active one on the application-wide config
 * manager.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.sdk.CLog;

import io.reactivex.functions.Consumer;

public final class ConfigConsumer implements Consumer {
    /**
     * The two parts are joined with no separator, so a space must be supplied by the caller.
     */
    public static void logMessage(String prefix, String suffix, String tag) {
        CLog.i(tag, prefix+suffix);
    }

    @Override
    public void accept(Object clientConfiguration) {
        DwApplication.mClientConfigManager.setActiveConfiguration((ClientConfiguration) clientConfiguration);
    }
}
