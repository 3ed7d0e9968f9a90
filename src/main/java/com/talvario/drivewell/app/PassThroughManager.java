/*
 * Routes app-server requests through PassThruRequester and turns the JSON replies into typed
 * response objects for callers. Endpoints are registered in a map keyed by response class. The
 * class-based request and post methods look up the path there, while the EndpointSpec overload
 * uses the spec directly. Every typed call subscribes a wrapper observer that parses each reply
 * with the model's Gson into the endpoint's response class. The wrapper then re-emits the result
 * through a PublishSubject on the main thread. A single instance is kept statically, so create
 * must run before get returns anything other than null.
 */
package com.talvario.drivewell.app;

import android.content.Context;

import com.talvario.drivewell.api.response.BadgesResponse;
import com.talvario.drivewell.api.response.FriendRequestsResponse;
import com.talvario.drivewell.api.response.InviteFriendResponse;
import com.talvario.drivewell.types.Leaderboard;
import com.talvario.drivewell.types.v2.GetPersonalInsightsResponse;
import com.talvario.drivewell.types.v2.GetScoreHistoryResponse;
import com.talvario.drivewell.types.v2.GetStreaksResponse;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.types.AppServerResponse;
import com.google.gson.Gson;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class PassThroughManager {

    public static final String TAG = "PassThroughManager";
    /**
     * Set by create; each call to create replaces it, and get returns null until the first call.
     */
    private static PassThroughManager mManager;

    private Model mModel;
    private PassThruRequester mPTRequestor;
    /**
     * Keyed by response class, so when two endpoints share a class the one registered later wins.
     * With EndpointSpec's declaration order, FriendRequestsResponse maps to IGNORE_FRIEND_INVITE,
     * Leaderboard maps to DELETE_FRIENDS_LEADERBOARD and AppServerResponse maps to
     * GET_LEADERBOARD.
     */
    private HashMap<Class, EndpointConfiguration> mRequestHandlerMap;
    /**
     * Taken from the model in the constructor; all parsing and serialization in this class goes
     * through it.
     */
    Gson mGson;
    private Context mAppContext;


    public static PassThroughManager create(Model model, Context appContext) {
        mManager = new PassThroughManager(model, appContext);
        return mManager;
    }

    private PassThroughManager(Model model, Context context) {
        mModel = model;
        // Only the application context is kept, so the static instance does not hold on to the
        // caller's own context.
        mAppContext = context.getApplicationContext();
        mPTRequestor = new PassThruRequester(mAppContext);
        mRequestHandlerMap = new HashMap<>();
        // Registration only fills the map, so it does not depend on mGson being assigned on the
        // next line.
        registerDefaultRequestHanders();
        mGson = mModel.getGson();
    }

    public static PassThroughManager get() {
        return mManager;
    }

    /**
     * Observer for the final result to the client.  Common processing for all passthrough endpoints
     * occurs here
     * @param endpoint the endpoint requested
     * @param finalResultObserver the result observer supplied by the client
     * @param <T> Type of response
     * @return a rx Observer for the internal results of the pass through requests
     */

    private <T extends AppServerResponse> Observer<String> getPassthroughResultObserver(EndpointConfiguration endpoint, Observer<T> finalResultObserver) {
        return new Observer<String>() {

            // Set once a reply fails to parse. From then on, further replies and the upstream
            // completion are ignored, so the client sees only the parse error.
            boolean _wasErrorP = false;
            // The client observer is subscribed once, to this subject, and every forwarded event
            // reaches it through the subject.
            final PublishSubject<T> _subject = PublishSubject.create();
            @Override
            public void onSubscribe(Disposable disposable) {
                // The client is attached here, when the request subscribes this wrapper, which
                // comes before any reply can arrive, so the PublishSubject drops nothing.
                _subject.subscribe(finalResultObserver);
            }

            private void onErrorExternal(Throwable t) {
                // Each forwarded event gets its own one-shot Observable, delivered on the main
                // thread to the subject.
                Observable.create(new ObservableOnSubscribe() {
                            @Override
                            public void subscribe(ObservableEmitter emitter) throws Exception {
                                // A subject that has already ended disposes the emitter it is
                                // handed, so a late error lands in the log branch instead of
                                // reaching the client.
                                if(!emitter.isDisposed()) {
                                    emitter.onError(t);
                                }
                                else {
                                    CLog.d(TAG, "Error from [" + endpoint.getPath() + "] discarded due to observer disposed ");
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(_subject);
            }

            @Override
            public void onNext(String response) {
                if(!_wasErrorP) {
                    try {
                        // Parses into the endpoint's registered class. A class that does not
                        // extend AppServerResponse makes the cast throw, and the catch below
                        // reports that as a parse failure.
                        AppServerResponse responseObj = (AppServerResponse) mGson.fromJson(response, endpoint.getResponseClass());
                        // rawBody keeps the unparsed JSON alongside the parsed fields.
                        responseObj.rawBody = response;
                        CLog.d(TAG, "Received: " + response);
                        onNextExternal(responseObj);
                    } catch(Exception e) {
                        _wasErrorP = true;
                        onErrorExternal(new Exception("Failed to parse JSON response: [" + response + "]" + e.toString()));
                    }
                }
            }

            // Wraps one parsed reply. The emitter never completes, so the subject stays open for
            // further replies until onComplete or an error arrives; an ended subject discards the
            // reply into the log branch.
            private void onNextExternal(AppServerResponse response) {
                Observable.create(new ObservableOnSubscribe() {
                            @Override
                            public void subscribe(ObservableEmitter emitter) throws Exception {
                                if(!emitter.isDisposed()) {
                                    emitter.onNext(response);
                                } else {
                                    CLog.d(TAG, "Response to [" + endpoint.getPath() + "] discarded due to observer disposed ");
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(_subject);

            }

            @Override
            public void onError(Throwable t) {
                // Upstream errors are forwarded even when _wasErrorP is already set; the subject
                // has then ended, so the client does not get onError twice.
                onErrorExternal(t);
            }

            @Override
            public void onComplete() {
                // Skipped after a parse failure, because the subject has already been ended with
                // that error.
                if(!_wasErrorP) {
                    Observable.create(new ObservableOnSubscribe() {
                                      @Override
                                      public void subscribe(ObservableEmitter emitter) throws Exception {
                                          if(!emitter.isDisposed()) {
                                              emitter.onComplete();
                                          } else {
                                              CLog.d(TAG, "onComplete from [" + endpoint.getPath() + "] discarded due to observer disposed ");
                                          }
                                      }
                                  })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(_subject);
                }
            }
        };
    }


    public PassThruRequester getPassThruRequester() {
        return mPTRequestor;
    }

    /**
     * Looks up the path by response class and throws IllegalArgumentException before any request
     * when the class was never registered. The request runs and is observed on io threads; the
     * wrapper observer moves results to the main thread.
     */
    public <T extends AppServerResponse> void postAppServerData(Class appServerResponseClass, String postData, HashMap<String,String> queryParams, HashMap<String,String> headers, Observer<T> resultHandler) {
        EndpointConfiguration endpoint = mRequestHandlerMap.get(appServerResponseClass);
        if(endpoint == null) {
            throw new IllegalArgumentException("Unregistered pass through response class: " + appServerResponseClass.getName());
        }
        mPTRequestor.post(endpoint.getPath(), queryParams, headers, postData)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(getPassthroughResultObserver(endpoint, resultHandler));
    }

    /* Endpoint registration and lookup */

    public void registerEndpoint(EndpointConfiguration endpoint) {
        // Replaces any earlier endpoint with the same response class.
        mRequestHandlerMap.put(endpoint.getResponseClass(), endpoint);
    }

    private void registerDefaultRequestHanders() {
        // values() follows declaration order, which decides which spec wins for a shared response
        // class.
        for(EndpointSpec spec: EndpointSpec.values()) {
            registerEndpoint(spec.getConfiguration());
        }
    }

    public <T extends AppServerResponse> void requestAppServerData(Class appServerResponseClass, Observer<T> resultHandler) {
        // Passes null for both query parameters and headers.
        requestAppServerData(appServerResponseClass, null, null, resultHandler);
    }

    public <T extends AppServerResponse> void requestAppServerData(Class appServerResponseClass, HashMap<String,String> queryParams, HashMap<String,String> headers, Observer<T> resultHandler) {
        // Same lookup and failure rule as the post variant, but issues a GET.
        EndpointConfiguration endpoint = mRequestHandlerMap.get(appServerResponseClass);
        if(endpoint == null) {
            throw new IllegalArgumentException("Unregistered pass through response class: " + appServerResponseClass.getName());
        }
        mPTRequestor.get(endpoint.getPath(), queryParams, headers, false)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(getPassthroughResultObserver(endpoint, resultHandler));
    }

    /**
     * Pairs a path with the class its JSON reply is parsed into; the two-argument constructor
     * leaves both default maps null.
     */
    public static class EndpointConfiguration {
        private Class _responseClass;
        private String _endPointPath;
        private HashMap<String,String> _defaultQueryParams;
        private HashMap<String,String> _defaultRequestHeaders;

        public EndpointConfiguration(String endpoint, Class classResponseType) {
            this._responseClass = classResponseType;
            this._endPointPath = endpoint;
        }

        public HashMap<String, String> getDefaultQueryParams() {
            return _defaultQueryParams;
        }

        public HashMap<String, String> getDefaultRequestHeaders() {
            return _defaultRequestHeaders;
        }

        public String getPath() {
            return _endPointPath;
        }

        public Class getResponseClass() {
            return _responseClass;
        }


        public EndpointConfiguration(String endpoint, Class classResponseType, HashMap<String,String> defaultQueryParams, HashMap<String,String> defaultRequestHeaders) {
            this._responseClass = classResponseType;
            this._endPointPath = endpoint;
            this._defaultQueryParams = defaultQueryParams;
            this._defaultRequestHeaders = defaultRequestHeaders;
        }
    }

    /**
     * Built-in endpoints registered at construction. Every constant listed uses the two-argument
     * constructor, so its default query parameters and headers are null.
     */
    public enum EndpointSpec {
        STREAKS("/mobile/v3/get_streaks", GetStreaksResponse.class),
        TRENDS("/mobile/v3/get_score_history", GetScoreHistoryResponse.class),
        PERSONALINSIGHTS("/mobile/v3/get_personal_insights_data", GetPersonalInsightsResponse.class),
        FRIEND_REQUESTS_RECEIVED("/mobile/v3/get_friend_requests_received", FriendRequestsResponse.class),
        ACCEPT_FRIEND_INVITE("/mobile/v3/accept_friend_invites", FriendRequestsResponse.class),
        IGNORE_FRIEND_INVITE("/mobile/v3/ignore_friend_invites", FriendRequestsResponse.class),
        BADGE("/mobile/v3/get_badges", BadgesResponse.class),
        INVITE_FRIEND("/mobile/v3/invite_friends", InviteFriendResponse.class),
        LOAD_CONTACTS("/mobile/v3/get_registered_contacts", AppServerResponse.class),
        LOAD_FRIENDS_LEADERBOARD("/mobile/v3/get_friend_leaderboard", Leaderboard.class),
        GET_LEADERBOARD("/mobile/v3/get_leaderboard", AppServerResponse.class),
        DELETE_FRIENDS_LEADERBOARD("mobile/v3/delete_friends", Leaderboard.class);



        private Class responseClass;
        private String endpoint;
        private HashMap<String,String> defaultQueryParams;
        private HashMap<String,String> defaultRequestHeaders;

        EndpointSpec(String endpoint, Class classResponseType) {
            this.responseClass = classResponseType;
            this.endpoint = endpoint;
        }



        public EndpointConfiguration getConfiguration() {
            // Builds a new configuration on every call.
            return new EndpointConfiguration(endpoint, responseClass, defaultQueryParams, defaultRequestHeaders);
        }

        public String getPath() {
            return endpoint;
        }
        public Class getResponseClass() {return responseClass;}

        EndpointSpec(String endpoint, Class classResponseType, HashMap<String,String> defaultQueryParams, HashMap<String,String> defaultRequestHeaders) {
            this.responseClass = classResponseType;
            this.endpoint = endpoint;
            this.defaultQueryParams = defaultQueryParams;
            this.defaultRequestHeaders = defaultRequestHeaders;
        }
    }

    public <T extends AppServerResponse, V> void postAppServerData(Class responseType, V postData, HashMap<String, String> queryParams, HashMap<String, String> headers, Observer<T> resultHandler) {
        // Serializes with the runtime class of postData, so a null postData throws
        // NullPointerException here. A String argument resolves to the String overload instead and
        // is sent as it is.
        String json = mGson.toJson(postData, postData.getClass());
        postAppServerData(responseType, json, queryParams, headers, resultHandler);
    }

    public <T extends AppServerResponse> void requestAppServerData(EndpointSpec endpointSpec, Observer<T> resultHandler) {
        // Uses the spec's own path rather than the class map. Specs whose class entry was replaced
        // by a later registration, such as ACCEPT_FRIEND_INVITE, are still reachable this way.
        mPTRequestor.get(endpointSpec.getPath(), (HashMap<String, String>) null, null, false)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(getPassthroughResultObserver(endpointSpec.getConfiguration(), resultHandler));
    }

    public void postAppServerData(String path, String postData, HashMap<String, String> queryParams, HashMap<String, String> headers, Observer<String> resultHandler) {
        // Hands the raw response string to the caller without parsing, needs no registered
        // endpoint, and delivers results on the main thread directly through observeOn.
        mPTRequestor.post(path, queryParams, headers, postData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultHandler);
    }
}
