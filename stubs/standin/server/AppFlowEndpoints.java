/*
 * Stand-in for the app server's panic alert call (behind R.string.cmt_endpoint; the panic button's
 * PowerButtonPanicAlertTrigger): panic_button_alert keeps each alert message a signed-in user's
 * phone sends, in order, in table "panic_alerts" under the user, and answers success.
 * get_user_summary answers the user's standing from the drives held for the user (table "trips"):
 * the mean score of the scored ones (negative before the first, as the dashboard cards read it),
 * their count and distance, and the count of all.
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
        StandInServer.route("GET", "/mobile/v3/get_user_summary", (r, p) -> {
            String user = SdkEndpoints.sessionUser(r);
            if (user == null) {
                return SdkEndpoints.error(400, 10, "Session expired");
            }
            return SdkEndpoints.json(200, summaryOf(user));
        });
    }

    private static JsonObject summaryOf(String user) {
        int trips = 0;
        int scored = 0;
        float sum = 0;
        float km = 0;
        for (Object o : StandInServer.table("trips").values()) {
            JsonObject drive = (JsonObject) o;
            if (!drive.has("user") || !user.equals(drive.get("user").getAsString())) {
                continue;
            }
            trips++;
            if (drive.has("score") && !drive.get("score").isJsonNull()) {
                scored++;
                sum += drive.get("score").getAsFloat();
                km += drive.has("distance_mapmatched_km") ? drive.get("distance_mapmatched_km").getAsFloat() : 0;
            }
        }
        JsonObject metrics = new JsonObject();
        metrics.addProperty("user_score_trips", scored);
        metrics.addProperty("user_score_km", km);
        metrics.addProperty("total_trips", trips);
        JsonObject summary = new JsonObject();
        summary.addProperty("score", scored == 0 ? -1 : sum / scored);
        summary.addProperty("max_score", 100);
        summary.addProperty("competition_mode", false);
        summary.add("trip_metrics", metrics);
        return summary;
    }

    @SuppressWarnings("unchecked")
    public static List<JsonObject> alertsOf(String user) {
        return (List<JsonObject>) StandInServer.table("panic_alerts").computeIfAbsent(user, k -> new CopyOnWriteArrayList<JsonObject>());
    }
}
