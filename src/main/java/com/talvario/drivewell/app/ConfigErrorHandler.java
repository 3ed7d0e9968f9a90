/*
 * Serves two roles through one stored object: reporting a stream error to the config-error screen,
 * or clearing every database table when subscribed.
 */
package com.talvario.drivewell.app;

import io.reactivex.functions.Consumer;

public final class ConfigErrorHandler
        implements Consumer, io.reactivex.ObservableOnSubscribe {
    /**
     * Must be a MobileConfigErrorScreenFragment when accept runs and a DwApp when subscribe runs,
     * or the cast throws.
     */
    public final Object target;

    public ConfigErrorHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        ((MobileConfigErrorScreenFragment) target).onError((Throwable) t);
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter arg) {
        ((DwApp) target).getAppDatabase().clearAllTables();
    }
}
