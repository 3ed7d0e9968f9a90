/*
 * Builds a POST request to /push_token that carries the stored token as the push_token parameter.
 */
package network.sync;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import java.util.concurrent.Callable;

public final class PushTokenRequestFactory implements Callable {

    public final String token;

    public PushTokenRequestFactory(String token) {
        this.token = token;
    }

    @Override
    public final Object call() throws Exception {
        // Each call builds a new request, so the request is only created when the Callable is
        // invoked.
        return new Request.Builder()
                .endpoint("/push_token")
                .method("POST")
                .addParameter(new RequestParameter<>("push_token", token))
                .build();
    }
}
