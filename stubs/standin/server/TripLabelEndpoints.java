/*
 * Stand-in for the app server's drive labels (behind R.string.cmt_endpoint; the SDK's
 * SetDriveLabelsTask and DriveLabelsTask): set_drive_labels keeps each label the app sends (a trip's
 * transport mode, business flag and note) per signed-in user in table "drive_labels", each with the
 * label sequence it was stored at; both calls answer the user's labels stored after the sequence the
 * app last had, with the newest sequence.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class TripLabelEndpoints {
    private static final String V3 = "/mobile/v3/";

    private TripLabelEndpoints() {
    }

    public static void register() {
        StandInServer.route("POST", V3 + "set_drive_labels", (r, p) -> {
            String user = SdkEndpoints.sessionUser(r);
            if (user == null) {
                return SdkEndpoints.error(401, 10, "Session expired");
            }
            JsonObject sent = SdkEndpoints.body(r);
            Map<String, Object> mine = labelsOf(user);
            synchronized (mine) {
                for (JsonElement e : sent.getAsJsonArray("drive_labels")) {
                    JsonObject label = e.getAsJsonObject().deepCopy();
                    label.addProperty("label_sequence", latest(mine) + 1);
                    mine.put(label.get("drive_id").getAsString(), label);
                }
            }
            return since(mine, sent.has("label_sequence") ? sent.get("label_sequence").getAsLong() : 0);
        });
        StandInServer.route("GET", V3 + "get_drive_labels", (r, p) -> {
            String user = SdkEndpoints.sessionUser(r);
            if (user == null) {
                return SdkEndpoints.error(401, 10, "Session expired");
            }
            String after = r.getRequestUrl() == null ? null : r.getRequestUrl().queryParameter("label_sequence");
            return since(labelsOf(user), after == null ? 0 : Long.parseLong(after));
        });
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> labelsOf(String user) {
        return (Map<String, Object>) StandInServer.table("drive_labels").computeIfAbsent(user, k -> new ConcurrentHashMap<String, Object>());
    }

    private static long latest(Map<String, Object> labels) {
        long last = 0;
        for (Object o : labels.values()) {
            last = Math.max(last, ((JsonObject) o).get("label_sequence").getAsLong());
        }
        return last;
    }

    private static MockResponse since(Map<String, Object> labels, long after) {
        JsonArray changed = new JsonArray();
        for (Object o : labels.values()) {
            JsonObject label = (JsonObject) o;
            if (label.get("label_sequence").getAsLong() > after) {
                changed.add(label.deepCopy());
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("label_sequence", latest(labels));
        response.add("drive_labels", changed);
        return SdkEndpoints.json(200, response);
    }
}
