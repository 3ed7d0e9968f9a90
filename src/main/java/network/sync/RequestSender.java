/*
 * Passes each request it receives to the repository's network manager and returns the reactive
 * result, using the same first argument 1 as syncMessages.
 */
package network.sync;

import com.instabug.library.networkv2.request.Request;

import io.reactivex.functions.Function;

public final class RequestSender implements Function {

    public final ChatSyncRepository service;

    public RequestSender(ChatSyncRepository service) {
        this.service = service;
    }

    @Override
    public final Object apply(final Object object) throws Exception {
        final var request = (Request) object;
        return this.service.networkManager.doRequest(1, request);
    }
}
