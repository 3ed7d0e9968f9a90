/*
 * Stand-in for the app server's panic alert call (behind R.string.cmt_endpoint; the panic button's
 * PowerButtonPanicAlertTrigger): panic_button_alert keeps each alert message a signed-in user's
 * phone sends, in order, in table "panic_alerts" under the user, and answers success.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppFlowEndpoints {
    private AppFlowEndpoints() {
    }

    public static void register() {
        StandInServer.route("POST", "/mobile/v3/panic_button_alert", (r, p) -> {
            String user = SdkEndpoints.sessionUser(r);
            if (user == null) {
                return SdkEndpoints.error(400, 10, "Session expired");
            }
            alertsOf(user).add(SdkEndpoints.body(r));
            return SdkEndpoints.json(200, new JsonObject());
        });
    }

    @SuppressWarnings("unchecked")
    public static List<JsonObject> alertsOf(String user) {
        return (List<JsonObject>) StandInServer.table("panic_alerts").computeIfAbsent(user, k -> new CopyOnWriteArrayList<JsonObject>());
    }
}
