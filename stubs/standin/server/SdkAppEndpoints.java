/*
 * Stand-in for the app server's /mobile/v3 endpoints the SDK's app-facing managers call (behind
 * R.string.cmt_endpoint): the signed-in user's vehicles (get_vehicles_v2, upsert_vehicle) and their
 * tag links (set_vehicle_tag, get_tags_link_state), device settings (update_device_settings), map
 * feedback and notify_data_upload. What the app posts is kept in the StandInServer tables
 * "vehicles" (by user, then short_vehicle_id), "device_settings", "map_feedback" and
 * "data_uploads"; answers come from those. A tag link carries no signed instructions: the stand-in
 * activates no tag (its tag keys answer authorize_tag only, SdkTagEndpoints).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class SdkAppEndpoints {
    private static final String V3 = "/mobile/v3/";

    private SdkAppEndpoints() {
    }

    public static void register() {
        StandInServer.route("GET", V3 + "get_vehicles_v2", (r, p) -> withUser(r, u -> vehicles(u)));
        StandInServer.route("POST", V3 + "upsert_vehicle", (r, p) -> withUser(r, u -> {
            JsonObject vehicle = SdkEndpoints.body(r);
            Map<String, Object> mine = vehiclesOf(u);
            if (!vehicle.has("short_vehicle_id") || vehicle.get("short_vehicle_id").getAsLong() == 0) {
                vehicle.addProperty("short_vehicle_id", mine.keySet().stream().mapToLong(Long::parseLong).max().orElse(0) + 1);
            }
            mine.put(vehicle.get("short_vehicle_id").getAsString(), vehicle);
            return vehicles(u);
        }));
        StandInServer.route("POST", V3 + "set_vehicle_tag", (r, p) -> withUser(r, u -> {
            JsonObject request = SdkEndpoints.body(r);
            JsonObject vehicle = (JsonObject) vehiclesOf(u).get(request.get("short_vehicle_id").getAsString());
            if (vehicle == null) {
                return SdkEndpoints.error(400, 7, "Vehicle not found");
            }
            JsonElement mac = request.get("tag_mac_address");
            vehicle.add("tag_mac_address", mac == null ? null : mac.deepCopy());
            JsonObject response = new JsonObject();
            response.add("instructions", new JsonArray());
            return SdkEndpoints.json(200, response);
        }));
        StandInServer.route("POST", V3 + "get_tags_link_state", (r, p) -> withUser(r, u -> {
            String mac = SdkEndpoints.body(r).get("tag_mac_address").getAsString();
            boolean linkedHere = false;
            boolean linkedElsewhere = false;
            for (Map.Entry<String, Object> users : StandInServer.table("vehicles").entrySet()) {
                for (Object v : ((Map<?, ?>) users.getValue()).values()) {
                    JsonElement tag = ((JsonObject) v).get("tag_mac_address");
                    if (tag != null && !tag.isJsonNull() && mac.equalsIgnoreCase(tag.getAsString())) {
                        linkedHere |= users.getKey().equals(u);
                        linkedElsewhere |= !users.getKey().equals(u);
                    }
                }
            }
            JsonObject state = new JsonObject();
            state.addProperty("tag_mac_address", mac);
            state.addProperty("can_link", !linkedElsewhere);
            state.addProperty("is_linked", linkedHere || linkedElsewhere);
            JsonArray tags = new JsonArray();
            tags.add(state);
            JsonObject response = new JsonObject();
            response.add("tags", tags);
            return SdkEndpoints.json(200, response);
        }));
        StandInServer.route("POST", V3 + "update_device_settings", (r, p) -> withUser(r, u -> {
            StandInServer.table("device_settings").put(u, SdkEndpoints.body(r));
            return SdkEndpoints.json(200, new JsonObject());
        }));
        StandInServer.route("POST", V3 + "map_feedback", (r, p) -> withUser(r, u -> {
            StandInServer.table("map_feedback").put(u + "/" + StandInServer.table("map_feedback").size(), SdkEndpoints.body(r));
            return SdkEndpoints.json(200, new JsonObject());
        }));
        StandInServer.route("POST", V3 + "notify_data_upload", (r, p) -> withUser(r, u -> {
            StandInServer.table("data_uploads").put(u + "/" + StandInServer.table("data_uploads").size(), System.currentTimeMillis());
            return SdkEndpoints.json(200, new JsonObject());
        }));
    }

    private interface UserHandler {
        MockResponse handle(String user) throws Exception;
    }

    private static MockResponse withUser(RecordedRequest request, UserHandler handler) throws Exception {
        String user = SdkEndpoints.sessionUser(request);
        return user == null ? SdkEndpoints.error(400, 10, "Session expired") : handler.handle(user);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> vehiclesOf(String user) {
        return (Map<String, Object>) StandInServer.table("vehicles").computeIfAbsent(user, k -> new ConcurrentHashMap<String, Object>());
    }

    private static MockResponse vehicles(String user) {
        JsonArray list = new JsonArray();
        for (Object v : vehiclesOf(user).values()) {
            list.add(((JsonObject) v).deepCopy());
        }
        JsonObject response = new JsonObject();
        response.add("vehicles", list);
        return SdkEndpoints.json(200, response);
    }
}
