/*
 * Builds a POST request to a crash's state_logs endpoint, putting the crash token into the path
 * and each state log item in as a request parameter. The request is only assembled here and is not
 * sent.
 */
package app.crash;

import com.instabug.library.model.State;
import com.instabug.library.networkv2.ReactiveNetworkManager;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public final class CrashStateRequests {
    public static CrashStateRequests instance;
    public final ReactiveNetworkManager networkManager = new ReactiveNetworkManager();

    public static Request buildStateLogsRequest(com.instabug.crash.c.a_2 crash) throws JSONException {
        Request.Builder builder = new Request.Builder();
        String str = "";
        // A null token is replaced with an empty string, which gives the path
        // "/crashes//state_logs".
        Request.Builder method = builder.endpoint("/crashes/:crash_token/state_logs".replaceAll(":crash_token", crash.b != null ? crash.b : "")).method("POST");
        if (crash.e != null) {
            ArrayList<State.StateItem> logsItems = crash.e.getLogsItems();
            // A null or empty log list yields a request with no parameters.
            if (logsItems != null && logsItems.size() > 0) {
                Iterator<State.StateItem> it = logsItems.iterator();
                while (it.hasNext()) {
                    State.StateItem next = it.next();
                    // Items with a null key are skipped, and a null value is sent as an empty
                    // string.
                    if (next.getKey() != null) {
                        method.addParameter(new RequestParameter<>(next.getKey(), next.getValue() != null ? next.getValue() : str));
                    }
                }
            }
        }
        return method.build();
    }
}
