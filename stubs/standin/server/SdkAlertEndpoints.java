/*
 * Stand-in for the app server's alert endpoints (/mobile/v3/*) the SDK posts to: live-tracking
 * locations (post_driver_location, post_tag_location) are kept per user, newest last, in the
 * StandInServer table "live_locations"; impact alerts (impact_alert) in "impact_alerts", answered
 * with the number the server gave the alert. Each needs a session.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class SdkAlertEndpoints {
    private static final String V3 = "/mobile/v3/";

    private SdkAlertEndpoints() {
    }

    public static void register() {
        StandInServer.route("POST", V3 + "post_driver_location", (r, p) -> keep(r, "live_locations"));
        StandInServer.route("POST", V3 + "post_tag_location", (r, p) -> keep(r, "live_locations"));
        StandInServer.route("POST", V3 + "impact_alert", (r, p) -> keep(r, "impact_alerts"));
    }

    /** What the user has posted to the table, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> of(String table, String user) {
        return (List<JsonObject>) StandInServer.table(table).computeIfAbsent(user, k -> new CopyOnWriteArrayList<JsonObject>());
    }

    private static MockResponse keep(RecordedRequest request, String table) throws Exception {
        String user = SdkEndpoints.sessionUser(request);
        if (user == null) {
            return SdkEndpoints.error(401, 10, "Session expired");
        }
        List<JsonObject> kept = of(table, user);
        kept.add(SdkEndpoints.body(request));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", kept.size());
        return SdkEndpoints.json(200, answer);
    }
}
