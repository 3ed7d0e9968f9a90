/*
 * Stand-in for the bug-report library's analytics uploader launcher (app.analytics.Constraints,
 * not served): sends the stored SDK-usage analytics (POST /analytics) and hands the answer to
 * RequestResponseObserver and AnalyticsUploadCallbacks.
 */
package app.analytics;

import android.content.Context;

import com.instabug.library.networkv2.ReactiveNetworkManager;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import org.json.JSONArray;

import analytics.AnalyticsUploadCallbacks;
import analytics.RequestResponseObserver;

public final class Constraints implements Runnable {
    private final Context context;

    public Constraints(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        JSONArray events = AnalyticsTasks.getEvents();
        if (events.length() == 0) {
            return;
        }
        Request request = new Request.Builder().endpoint("/analytics").method("POST").type(Request.TYPE_JSON)
                .addParameter(new RequestParameter<>("events", events)).build();
        new ReactiveNetworkManager().doRequest(Request.TYPE_JSON, request)
                .subscribe(new RequestResponseObserver(new AnalyticsUploadCallbacks(context)));
    }
}
