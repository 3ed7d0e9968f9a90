/*
 * The bug-report library's server endpoints on the stand-in server (part "support"): what the
 * library sends is kept in tables and the answers are made from them and from the request.
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SupportEndpoints {
    private SupportEndpoints() {
    }

    private static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(String.valueOf(body));
    }

    private static JSONObject body(RecordedRequest request) throws Exception {
        String text = request.getBody().readUtf8();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    public static void register() {
        // First time a version of the app is seen: kept per app-version header.
        StandInServer.route("GET", "/first_seen", (request, path) -> {
            String version = request.getHeader("app-version");
            if (version == null) {
                return json(400, new JSONObject().put("error", "app-version header missing"));
            }
            Map<String, Object> seen = StandInServer.table("first_seen");
            Object first = seen.computeIfAbsent(version, v -> System.currentTimeMillis() / 1000L);
            return json(200, new JSONObject().put("first_seen", first));
        });
        // The caller's address and the country kept for it.
        StandInServer.route("GET", "/resolve_ip", (request, path) -> {
            String ip = request.getRequestUrl().host();
            Object country = StandInServer.table("ip_countries").get(ip);
            if (country == null) {
                return json(404, new JSONObject().put("ip", ip).put("error", "unknown address"));
            }
            return json(200, new JSONObject().put("ip", ip).put("country_code", country));
        });
        // Chats: the read messages are marked read; the answer lists the messages not yet delivered.
        StandInServer.route("POST", "/chats/sync", (request, path) -> {
            JSONObject sent = body(request);
            Map<String, Object> read = StandInServer.table("chat_read_messages");
            JSONArray readMessages = sent.optJSONArray("read_messages");
            if (readMessages != null) {
                for (int i = 0; i < readMessages.length(); i++) {
                    read.put(String.valueOf(i + read.size()), readMessages.get(i));
                }
            }
            List<Object> messages = new ArrayList<>(StandInServer.table("chat_messages").values());
            int delivered = sent.optInt("messages_count", 0);
            JSONArray pending = new JSONArray();
            for (int i = delivered; i < messages.size(); i++) {
                pending.put(messages.get(i));
            }
            return json(200, new JSONObject().put("messages", pending));
        });
        // SDK-usage analytics: the calls of each API are added up per API name.
        StandInServer.route("POST", "/analytics", (request, path) -> {
            JSONArray events = body(request).optJSONArray("events");
            if (events == null) {
                return json(422, new JSONObject().put("error", "events missing"));
            }
            Map<String, Object> calls = StandInServer.table("analytics");
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                calls.merge(event.getString("api"), event.getInt("count"), (a, b) -> (Integer) a + (Integer) b);
            }
            return json(200, new JSONObject().put("received", events.length()));
        });
        StandInServer.route("POST", "/push_token", (request, path) -> {
            JSONObject sent = body(request);
            if (!sent.has("push_token")) {
                return json(422, new JSONObject().put("error", "push_token missing"));
            }
            StandInServer.table("push_tokens").put(sent.getString("push_token"), System.currentTimeMillis());
            return json(200, new JSONObject());
        });
        // State logs of a crash, kept by the crash token.
        StandInServer.route("POST", "/crashes/", (request, path) -> {
            String[] parts = path.split("/");
            if (parts.length < 4 || parts[2].isEmpty() || !"state_logs".equals(parts[3])) {
                return json(404, new JSONObject().put("error", "no such crash"));
            }
            StandInServer.table("crash_state_logs").put(parts[2], body(request).toString());
            return json(200, new JSONObject());
        });
        // Bug reports: a report gets a token; its attachments are kept under that token.
        StandInServer.route("POST", "/bugs", (request, path) -> {
            String[] parts = path.split("/");
            if (parts.length == 2) {
                JSONObject sent = body(request);
                Map<String, Object> bugs = StandInServer.table("bugs");
                String token = "bug-" + (bugs.size() + 1);
                bugs.put(token, sent.toString());
                return json(200, new JSONObject().put("id", token));
            }
            if (parts.length == 4 && "attachments".equals(parts[3]) && StandInServer.table("bugs").containsKey(parts[2])) {
                String content = request.getBody().readUtf8();
                int name = content.indexOf("filename=\"");
                String fileName = name < 0 ? "file" : content.substring(name + 10, content.indexOf('"', name + 10));
                StandInServer.table("bug_attachments").put(parts[2] + "/" + fileName, content.length());
                return json(200, new JSONObject());
            }
            return json(404, new JSONObject().put("error", "no such bug"));
        });
        // Announcement assets (feature icons), served from what the dashboard put in the store.
        StandInServer.route("GET", "/announcements/assets/", (request, path) -> {
            Object asset = StandInServer.table("announcement_assets").get(path.substring("/announcements/assets/".length()));
            if (!(asset instanceof byte[])) {
                return json(404, new JSONObject().put("error", "no such asset"));
            }
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/octet-stream")
                    .setBody(new okio.Buffer().write((byte[]) asset));
        });
        // Feature requests: the list kept (as the dashboard put it), and the votes this app sends.
        StandInServer.route("GET", "/feature_requests", (request, path) -> {
            JSONArray list = new JSONArray();
            for (Object kept : StandInServer.table("feature_requests").values()) {
                list.put(new JSONObject(String.valueOf(kept)));
            }
            return json(200, list);
        });
        StandInServer.route("POST", "/feature_requests/", (request, path) -> {
            String[] parts = path.split("/");
            Map<String, Object> requests = StandInServer.table("feature_requests");
            if (parts.length != 4 || !requests.containsKey(parts[2]) || !("like".equals(parts[3]) || "unlike".equals(parts[3]))) {
                return json(404, new JSONObject().put("error", "no such feature request"));
            }
            JSONObject kept = new JSONObject(String.valueOf(requests.get(parts[2])));
            boolean like = "like".equals(parts[3]);
            if (kept.optBoolean("liked") != like) {
                kept.put("liked", like).put("likes_count", kept.optInt("likes_count") + (like ? 1 : -1));
                requests.put(parts[2], kept.toString());
            }
            return json(200, kept);
        });
        // The user's attributes kept on the server; the hash of the set is sent as the "If-Match"
        // header, and a request carrying the current hash gets 304 without a body.
        StandInServer.route("GET", "/users/attributes", (request, path) -> {
            JSONObject attributes = new JSONObject(new java.util.TreeMap<>(StandInServer.table("user_attributes")));
            String hash = Integer.toHexString(attributes.toString().hashCode());
            if (hash.equals(request.getHeader("If-Match"))) {
                return new MockResponse().setResponseCode(304).setHeader("If-Match", hash);
            }
            Object ttl = StandInServer.table("user_attributes_settings").getOrDefault("ttl", 0);
            return json(200, new JSONObject().put("ttl", ttl).put("attributes", attributes)).setHeader("If-Match", hash);
        });
        // SDK log files (multipart, Basic authorization), kept by file name.
        StandInServer.route("POST", "/sdklogs/upload", (request, path) -> {
            String authorization = request.getHeader("Authorization");
            if (authorization == null || !authorization.startsWith("Basic ")) {
                return json(401, new JSONObject().put("error", "authorization missing"));
            }
            String content = request.getBody().readUtf8();
            int name = content.indexOf("filename=\"");
            String fileName = name < 0 ? "log_file" : content.substring(name + 10, content.indexOf('"', name + 10));
            StandInServer.table("sdk_logs").put(fileName, content);
            return json(200, new JSONObject());
        });
    }
}
