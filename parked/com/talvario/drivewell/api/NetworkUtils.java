package com.talvario.drivewell.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.response.UserResponse;
import com.talvario.drivewell.api.response.VehiclesResponse;
import com.talvario.sdk.PassThruRequester;
import com.google.gson.Gson;
import com.google.gson.j_2;

import io.reactivex.disposables.a_2;
import io.reactivex.o;

import java.util.Map;

import okhttp3.a0_2;
import okhttp3.internal.connection.e_2;
import okhttp3.s;
import okhttp3.u_2;
import okhttp3.v_2;
import okhttp3.y_2;
import okhttp3.z_2;

public class NetworkUtils {

    private static a_2 mGetVehicleScoreDisposable;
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
            // With no active network the capabilities are null; the NullPointerException that
            // follows is caught and the result stays false.
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            // Only Wi-Fi and cellular transports count, so any other transport reports false even
            // when it is connected.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                internetConnected = true;
        } catch (NullPointerException e) {
        }
        return internetConnected;
    }

    public static u_2 getClient(Context context, boolean includeToken) {
        u_2.a_2 builder = new u_2.a_2();
        if (includeToken) {
            // The credential is added only after the server has replied with a challenge, and each
            // retry reads the username and password again from string resources.
            builder.g = (route, response) -> {
                String credential = bg.b_2.t(context.getString(R.string.username),
                        context.getString(R.string.password));

                v_2 request = response.b;
                v_2.a_2 aBuilder = new v_2.a_2(request);
                aBuilder.d("Authorization", credential);
                return aBuilder.b();
            };
        }
        return new u_2(builder);
    }

    /**
     * Posts a JSON body to the given end point and parses the result into the given response object.
     *
     * @param route              - end point after base url
     * @param params             - JSON request body
     */
    public static o<BaseResponse> getResponse(Context context, String route, j_2 params, BaseResponse mainResponseObject) {
        try {
            // The request is built and run synchronously on the calling thread, so this must not
            // be called on the main thread.
            y_2 body = z_2.c(s.f.b("application/json; charset=utf-8"), params.toString());
            u_2 oHttp = getClient(context, true);
            v_2.a_2 aReq = new v_2.a_2();
            aReq.g(context.getString(R.string.base_url) + route);
            aReq.a("Content-Type", "application/json");
            aReq.e("POST", body);
            v_2 req = aReq.b();
            a0_2 response = new e_2(oHttp, req, false).execute();
            // isSuccessful is written before parsing, so it is set even if reading the body then
            // fails.
            mainResponseObject.isSuccessful = response.c();
            if (response.c()) {
                mainResponseObject.parseResponse(response.d().string());

                // Both success and HTTP error come back as a normal emission; callers must check
                // isSuccessful. Only exceptions reach the error path.
                return o.m(mainResponseObject);
            } else {
                mainResponseObject.parseErrorResponse(response.d().string());

                return o.m(mainResponseObject);
            }

        } catch (Exception error) {
            // Any failure, including a bad base URL or an I/O error, is turned into an error
            // Observable instead of being thrown.
            return o.e(error);
        }
    }

    public static void getUser(Context context, Long userId, io.reactivex.s<UserResponse> subs) {
        // This disposable field is checked here but never assigned in this class, so the check has
        // no effect while it stays null.
        if( mGetVehicleScoreDisposable != null && !mGetVehicleScoreDisposable.isDisposed())
            mGetVehicleScoreDisposable.dispose();

        // A new requester replaces the shared static one on every call.
        mPassRequester = new PassThruRequester(context);
        // The user id is put straight into the path; a null Long becomes the text "null".
        mPassRequester.get("/api/v1/appusers/" + userId + "/score/current", (Map) null, (Map) null, false)
                .n(NetworkUtils::parseUser)
                .t(io.reactivex.schedulers.a_2.b())
                .p(io.reactivex.android.schedulers.a_2.a())
                .subscribe(subs);
    }

    public static void getVehicles(Context context, io.reactivex.s<VehiclesResponse> subs) {
        if( mGetVehicleScoreDisposable != null && !mGetVehicleScoreDisposable.isDisposed())
            mGetVehicleScoreDisposable.dispose();

        mPassRequester = new PassThruRequester(context);
        mPassRequester.get("/mobile/v3/get_vehicle_scores", (Map) null, (Map) null, false)
                .n(NetworkUtils::parseVehicles)
                .t(io.reactivex.schedulers.a_2.b())
                .p(io.reactivex.android.schedulers.a_2.a())
                .subscribe(subs);
    }


    private static VehiclesResponse parseVehicles(Object vehicles) {
        return parseVehiclesResponse(vehicles);
    }

    private static VehiclesResponse parseVehiclesResponse(Object vehiclesResponse) {
        // The raw result is cast to String, so anything other than a String body throws
        // ClassCastException inside the stream.
        return (VehiclesResponse) mGson.b(VehiclesResponse.class, (String) vehiclesResponse);
    }

    private static UserResponse parseUser(Object userResponse) {
        return parseUserResponse(userResponse);
    }

    private static UserResponse parseUserResponse(Object userResponse) {
        return (UserResponse) mGson.b(UserResponse.class, (String) userResponse);
    }
}
