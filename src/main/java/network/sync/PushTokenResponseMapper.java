/*
 * Turns a network response into a Completable outcome for the push token upload.
 */
package network.sync;

import com.instabug.library.networkv2.RequestResponse;

import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

public final class PushTokenResponseMapper implements Function {

    @Override
    public final Object apply(Object obj) throws Exception {
        final var response = (RequestResponse) obj;
        // Only status 200 counts as success and gives a completable that finishes at once; any
        // other code, even another 2xx, gives an error naming that code.
        if (response.getResponseCode() == 200) {
            return RxJavaPlugins.onAssembly(io.reactivex.internal.operators.completable.CompletableEmpty.INSTANCE);
        } else {
            return io.reactivex.Completable.error(new Exception("sending push notification token got error with response code: " + response.getResponseCode()));
        }
    }
}
