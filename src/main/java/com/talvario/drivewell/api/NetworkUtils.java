/*
 * Static helpers for network access: a connectivity check, an OkHttp client that answers
 * authentication challenges with Basic credentials from string resources, a blocking JSON POST
 * that fills a BaseResponse, and two reactive GETs through PassThruRequester. The GETs parse their
 * JSON string results with the shared Gson instance into UserResponse or VehiclesResponse. They
 * store their requester in a shared static field, do their work on the io scheduler and deliver
 * results to the given Observer on the main thread.
 */
package com.talvario.drivewell.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.response.UserResponse;
import com.talvario.drivewell.api.response.VehiclesResponse;
import com.talvario.sdk.PassThruRequester;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkUtils {

    private static CompositeDisposable mGetVehicleScoreDisposable;
    private static PassThruRequester mPassRequester;
    private static Gson mGson = new Gson();
    /**
     * Check if internet connection is available or not.
     *
     * @param context Application context
     * @return boolean value : <code>true</code> : if connected to Internet
     * <p>
     * <code>false</code> : if not connected to Internet
     */
    public static boolean checkInternetConnectivity(Context context) {
        boolean internetConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // With no active network, getNetworkCapabilities returns null, so hasTransport throws
            // the NullPointerException caught below and the method returns false. Only Wi-Fi and
            // cellular count, so an Ethernet-only link also gives false.
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                internetConnected = true;
        } catch (NullPointerException e) {
        }
        return internetConnected;
    }

    public static OkHttpClient getClient(Context context, boolean includeToken) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (includeToken) {
            // OkHttp calls the authenticator only after the server answers with an authentication
            // challenge, so the first request goes out without the header and is then retried with
            // it.
            builder.authenticator((route, response) -> {
                String credential = Credentials.basic(context.getString(R.string.username),
                        context.getString(R.string.password));

                Request request = response.request();
                Request.Builder aBuilder = request.newBuilder();
                aBuilder.header("Authorization", credential);
                return aBuilder.build();
            });
        }
        return builder.build();
    }

    /**
     * Posts a JSON body to the given end point and parses the result into the given response object.
     *
     * @param route              - end point after base url
     * @param params             - JSON request body
     */
    public static Observable<BaseResponse> getResponse(Context context, String route, JsonObject params, BaseResponse mainResponseObject) {
        // The call runs synchronously with execute before any Observable exists, so the request
        // happens when getResponse is called, not on subscribe, and it blocks the calling thread;
        // the returned Observable only replays the outcome.
        try {
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), params.toString());
            OkHttpClient oHttp = getClient(context, true);
            Request.Builder aReq = new Request.Builder();
            aReq.url(context.getString(R.string.base_url) + route);
            aReq.addHeader("Content-Type", "application/json");
            aReq.method("POST", body);
            Request req = aReq.build();
            Response response = oHttp.newCall(req).execute();
            // An HTTP success and an HTTP error both emit the same object normally; subscribers
            // tell them apart by isSuccessful and, for errors, read the errorResponse parsed from
            // the body.
            mainResponseObject.isSuccessful = response.isSuccessful();
            if (response.isSuccessful()) {
                mainResponseObject.parseResponse(response.body().string());

                return Observable.just(mainResponseObject);
            } else {
                mainResponseObject.parseErrorResponse(response.body().string());

                return Observable.just(mainResponseObject);
            }

        } catch (Exception error) {
            // Only exceptions, such as an I/O failure, unparseable JSON or a null params, reach
            // subscribers as onError.
            return Observable.error(error);
        }
    }

    public static void getUser(Context context, Long userId, Observer<UserResponse> subs) {
        if( mGetVehicleScoreDisposable != null && !mGetVehicleScoreDisposable.isDisposed())
            mGetVehicleScoreDisposable.dispose();

        // Each call creates a new requester and stores it in the shared static field, replacing
        // the previous one.
        mPassRequester = new PassThruRequester(context);
        // The route embeds userId, so userId 7 requests /api/v1/appusers/7/score/current, and a
        // null userId becomes the text "null" in the path.
        mPassRequester.get("/api/v1/appusers/" + userId + "/score/current", (Map) null, (Map) null, false)
                .map(NetworkUtils::parseUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subs);
    }

    public static void getVehicles(Context context, Observer<VehiclesResponse> subs) {
        if( mGetVehicleScoreDisposable != null && !mGetVehicleScoreDisposable.isDisposed())
            mGetVehicleScoreDisposable.dispose();

        mPassRequester = new PassThruRequester(context);
        mPassRequester.get("/mobile/v3/get_vehicle_scores", (Map) null, (Map) null, false)
                .map(NetworkUtils::parseVehicles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subs);
    }


    /**
     * Both parse paths cast the emitted item to String, so an item of any other type throws
     * ClassCastException inside map and reaches the Observer's onError. A null string makes Gson
     * return null, and RxJava's map also reports a null result as onError.
     */
    private static VehiclesResponse parseVehicles(Object vehicles) {
        return parseVehiclesResponse(vehicles);
    }

    private static VehiclesResponse parseVehiclesResponse(Object vehiclesResponse) {
        return (VehiclesResponse) mGson.fromJson((String) vehiclesResponse, VehiclesResponse.class);
    }

    public static UserResponse parseUser(Object userResponse) {
        return parseUserResponse(userResponse);
    }

    private static UserResponse parseUserResponse(Object userResponse) {
        return (UserResponse) mGson.fromJson((String) userResponse, UserResponse.class);
    }
}
