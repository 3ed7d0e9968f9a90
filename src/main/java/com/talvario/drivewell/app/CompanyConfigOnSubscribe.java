/*
 * Wraps the company config provider's blocking fetch as an Observable source. On subscribe it
 * emits the fetched configuration and then completes. A failure is signalled only while the
 * subscriber is still attached, so a disposed subscription drops it.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.app.configuration.ClientConfiguration;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CompanyConfigOnSubscribe implements ObservableOnSubscribe<ClientConfiguration> {
    final CompanyConfigProvider configProvider;

    public CompanyConfigOnSubscribe(CompanyConfigProvider configProvider) {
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
