/*
 * Builds and sends a GET request to /first_seen, tagged with the running app version in an
 * app-version header. It uses a ReactiveNetworkManager created once per service object. The
 * response reaches the caller's callbacks through a FirstSeenObserver.
 */
package app.firstseen;

import android.content.Context;

import com.instabug.library.networkv2.ReactiveNetworkManager;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;
import com.instabug.library.util.DeviceStateProvider;
import com.instabug.library.util.InstabugSDKLogger;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

public final class FirstSeenRequestService {

    public static FirstSeenRequestService instance;
    public final ReactiveNetworkManager networkManager;

    public FirstSeenRequestService() {
        networkManager = new ReactiveNetworkManager();
    }

    public void sendRequest(Context context, Request.Callbacks callbacks) throws JSONException {
        InstabugSDKLogger.d(this, "fetch first_seen");
        Request.Builder builder = new Request.Builder()
                .endpoint("/first_seen")
                .method("GET");
        builder.addHeader(new RequestParameter<>("app-version", DeviceStateProvider.getAppVersion(context)));
        Request request = builder.build();

        InstabugSDKLogger.addVerboseLog("FirstSeenRequestService", "Request: " + request);
        // subscribeOn runs the request on RxJava's io scheduler, so sendRequest returns without
        // waiting for the response.
        networkManager.doRequest(1, request)
                .subscribeOn(Schedulers.io())
                .subscribe(new FirstSeenObserver(callbacks));
    }
}
