/*
 * Rx consumer that, for kind 0 only, reports the received ClientConfiguration as a company-config
 * success; every other kind takes the value and does nothing.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.app.configuration.ClientConfiguration;

import io.reactivex.functions.Consumer;

public final class ConfigConsumer2 implements Consumer {
    public final int kind;

    public ConfigConsumer2(int kind) {
        this.kind = kind;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                // The value must be a ClientConfiguration, or the cast throws here.
                CompanyConfigProvider.logCompanyConfigSuccess((ClientConfiguration) value);
                return;
            default:
                return;
        }
    }
}
