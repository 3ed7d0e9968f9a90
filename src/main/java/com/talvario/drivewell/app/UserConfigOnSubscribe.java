/*
 * Wraps the user config provider's blocking fetch as an Observable source. On subscribe it emits
 * the fetched configuration and then completes. An exception is passed on as onError only if the
 * subscriber has not been disposed.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.app.configuration.ClientConfiguration;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UserConfigOnSubscribe implements ObservableOnSubscribe<ClientConfiguration> {
    final UserConfigProvider configProvider;

    public UserConfigOnSubscribe(UserConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public void subscribe(ObservableEmitter<ClientConfiguration> emitter) throws Exception {
        try {
            emitter.onNext(this.configProvider.fetchConfiguration());
            emitter.onComplete();
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }
}
