/*
 * Fetches the server's first_seen timestamp for the running app version and stores it in the SDK
 * settings. fetchFirstSeen reads the application context and hands it to requestFirstSeen.
 * requestFirstSeen sends a request only when none is in flight, guarded by fetchInProgress, and
 * only when the installed version differs from the stored last app version. The request goes
 * through the shared FirstSeenRequestService. Its callback writes first_seen and the current
 * version back into SettingsManager.
 */
package app.firstseen;

import android.content.Context;

import com.instabug.library.Instabug;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.DeviceStateProvider;
import com.instabug.library.util.InstabugSDKLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class FirstSeenFetcher {

    public static FirstSeenFetcher instance;
    /**
     * Set when a request is sent and cleared only on the callback's null-result, missing-key and
     * failure paths; while it is true, requestFirstSeen returns without sending.
     */
    public boolean fetchInProgress;

    public void fetchFirstSeen() {
        try {
            Context context = Instabug.getApplicationContext();
            // Without an application context nothing is requested and nothing is logged.
            if (context != null) {
                requestFirstSeen(context);
            }
        } catch (Exception e) {
            // Falls back to a fixed text because getMessage can return null.
            String errorMsg = e.getMessage() != null ? e.getMessage() : "json exception while fetching first_seen request.";
            InstabugSDKLogger.e("FirstSeenRequestFetcher", errorMsg, e);
        }
    }

    /**
     * Synchronized so two callers cannot both read fetchInProgress as false and send duplicate
     * requests.
     */
    public synchronized void requestFirstSeen(final Context context) throws JSONException {
        boolean shouldFetchFirstSeen = !fetchInProgress;

        // Skips when the running version equals the stored one: installed 2.1 with stored 2.1
        // sends nothing, while stored 2.0 or a null stored value lets the request go.
        if (shouldFetchFirstSeen && SettingsManager.getInstance().getLastAppVersion() != null && DeviceStateProvider.getAppVersion(context).equals(SettingsManager.getInstance().getLastAppVersion())) {
            shouldFetchFirstSeen = false;
        }

        // new app version detected, remove the lastAppVersion to be set again only if new first_seen fetched successfully
        if (shouldFetchFirstSeen) {
            SettingsManager.getInstance().setLastAppVersion(null);
        }

        if (!shouldFetchFirstSeen) return;
        // Marked before sending so calls arriving during the network round trip are refused.
        fetchInProgress = true;

        // Creates the shared service lazily on first use.
        if (FirstSeenRequestService.instance == null) {
            FirstSeenRequestService.instance = new FirstSeenRequestService();
        }

        FirstSeenRequestService.instance.sendRequest(context, new Request.Callbacks<JSONObject, Throwable>(){
            @Override
            public void onSucceeded(JSONObject result) {
                if (result != null) {
                    if (result.has("first_seen")) {
                        try {
                            long first_seen = result.getLong("first_seen");
                            // check if we are able to parse first_seen
                            if (first_seen != -1) {
                                SettingsManager.getInstance().setFirstSeen(first_seen);
                                // The version is saved only after a usable first_seen, so a failed
                                // fetch leaves it null and the next call fetches again.
                                SettingsManager.getInstance().setLastAppVersion(DeviceStateProvider.getAppVersion(context));
                            }
                        } catch (Exception e) {
                            // A non-numeric first_seen makes getLong throw and ends up here; only
                            // the body is logged.
                            InstabugSDKLogger.e("FirstSeenRequestFetcher", "Something went wrong while parsing first_seen response" + "body: " + result.toString());
                        }
                    } else {
                        // Clears the flag so a later call may try again.
                        fetchInProgress = false;
                        InstabugSDKLogger.e("FirstSeenRequestFetcher", "first_seen response doesn't has a" + " key first_seen" + "body: " + result.toString());
                    }
                } else {
                    fetchInProgress = false;
                    InstabugSDKLogger.e("FirstSeenRequestFetcher", "first_seen response is null");
                }
            }

            @Override
            public void onFailed(Throwable error) {
                // Reset before logging so a retry is possible whether or not error is null.
                fetchInProgress = false;

                if (error == null) {
                    InstabugSDKLogger.e("FirstSeenRequestFetcher", "first_seen throwable is null");
                } else {
                    String errorMessage = error.getMessage() != null ? error.getMessage() : "first_seen error msg is null";
                    InstabugSDKLogger.e("FirstSeenRequestFetcher", errorMessage, error);
                }
            }
        });
    }
}
