/*
 * Stand-in for the bug-report library's ReactiveNetworkManager (not served): the request as an
 * Observable that emits the one response when subscribed.
 */
package com.instabug.library.networkv2;

import com.instabug.library.networkv2.request.Request;

import io.reactivex.Observable;

public class ReactiveNetworkManager {
    private final NetworkManager networkManager = new NetworkManager();

    public Observable<RequestResponse> doRequest(int requestType, Request request) {
        return Observable.fromCallable(() -> networkManager.doRequestOnSameThread(requestType, request));
    }
}
