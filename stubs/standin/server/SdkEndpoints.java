/*
 * Stand-in for the app server's SDK endpoints (/mobile/v3/*, behind R.string.cmt_endpoint and the
 * SDK's CmtCoreConfiguration.serverUrl). Accounts, issued PINs and sessions are kept in the
 * StandInServer tables "users", "pins" and "sessions". login_step1 issues a PIN for a known account
 * (pinFor reads it, as the user reads the e-mail), login_step2 checks it (as "password" from the
 * core, "auth_code" from the legacy requester) and opens a session,
 * refresh_session and deauthorize_device act on the session named in X-Cmt-Session-id. register
 * and preregister keep the posted profile ("profiles", by identifier), register also opens a session;
 * get_profile / update_profile read and merge it. get_config answers the "config" table (flat
 * strings), get_drive_list the user's drives in the "trips" table (each a JSON object with its
 * processing_sequence) after the sequence asked for. Errors are 4xx with {error_code,
 * error_message}: 3 account not found, 4 no PIN outstanding, 5 wrong PIN, 10 session expired (400, as the app tasks read it).
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import java.io.IOException;
import java.util.zip.GZIPInputStream;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class SdkEndpoints {
    private static final String V3 = "/mobile/v3/";
    private static final String[] IDENTIFIERS = {"email", "account_id", "phone_number"};
    private static final SecureRandom random = new SecureRandom();
    private static final AtomicLong shortUserIds = new AtomicLong(1000);

    private SdkEndpoints() {
    }

    public static void register() {
        StandInServer.route("POST", V3 + "login_step1", (request, path) -> loginStep1(body(request)));
        StandInServer.route("POST", V3 + "login_step2", (request, path) -> loginStep2(body(request)));
        StandInServer.route("POST", V3 + "refresh_session", (request, path) -> refreshSession(request));
        StandInServer.route("POST", V3 + "deauthorize_device", (request, path) -> deauthorize(request));
        StandInServer.route("POST", V3 + "register", (request, path) -> register(body(request), true));
        StandInServer.route("POST", V3 + "preregister", (request, path) -> register(body(request), false));
        StandInServer.route("GET", V3 + "get_profile", (request, path) -> profile(request, null));
        StandInServer.route("POST", V3 + "update_profile", (request, path) -> profile(request, body(request)));
        StandInServer.route("GET", V3 + "get_config", (request, path) -> config());
        StandInServer.route("GET", V3 + "get_drive_list", (request, path) -> driveList(request));
    }

    /** Adds an account the server knows (as made by the sign-up), keyed by its identifier value. */
    public static void addAccount(String identifierKind, String identifier, String firstName, String lastName) {
        JsonObject user = new JsonObject();
        user.addProperty(identifierKind, identifier);
        user.addProperty("user_id", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("short_user_id", shortUserIds.incrementAndGet());
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", lastName);
        StandInServer.table("users").put(identifier, user);
    }

    /** The PIN last issued for the identifier, or null. */
    public static String pinFor(String identifier) {
        return (String) StandInServer.table("pins").get(identifier);
    }

    private static MockResponse loginStep1(JsonObject body) {
        String identifier = identifier(body);
        if (identifier == null || !StandInServer.table("users").containsKey(identifier)) {
            return error(404, 3, "Account not found");
        }
        String pin = String.format("%04d", random.nextInt(10000));
        StandInServer.table("pins").put(identifier, pin);
        return json(200, new JsonObject());
    }

    private static MockResponse loginStep2(JsonObject body) {
        String identifier = identifier(body);
        if (identifier == null || !StandInServer.table("users").containsKey(identifier)) {
            return error(404, 3, "Account not found");
        }
        Map<String, Object> pins = StandInServer.table("pins");
        Object pin = pins.get(identifier);
        if (pin == null) {
            return error(400, 4, "PIN expired");
        }
        String sent = body.has("password") ? body.get("password").getAsString()
                : body.has("auth_code") ? body.get("auth_code").getAsString() : null;
        if (!pin.equals(sent)) {
            return error(400, 5, "Wrong PIN");
        }
        pins.remove(identifier);
        JsonObject user = (JsonObject) StandInServer.table("users").get(identifier);
        String sessionId = newSession(identifier);
        JsonObject profile = user.deepCopy();
        profile.remove("user_id");
        JsonObject response = new JsonObject();
        response.addProperty("session_id", sessionId);
        response.add("user_id", user.get("user_id"));
        response.add("short_user_id", user.get("short_user_id"));
        response.add("user_profile", profile);
        response.add("profile", profile);
        return json(200, response);
    }

    private static MockResponse register(JsonObject profile, boolean openSession) {
        String identifier = null;
        String identifierKind = null;
        for (String kind : new String[] {"email", "account_id", "mobile"}) {
            if (profile.has(kind) && !profile.get(kind).isJsonNull()) {
                identifier = profile.get(kind).getAsString();
                identifierKind = kind;
                break;
            }
        }
        if (identifier == null) {
            return error(400, 1, "Missing email, account_id or mobile");
        }
        if (!StandInServer.table("users").containsKey(identifier)) {
            addAccount(identifierKind, identifier, null, null);
        }
        JsonObject user = (JsonObject) StandInServer.table("users").get(identifier);
        JsonObject stored = profile.deepCopy();
        stored.add("short_user_id", user.get("short_user_id"));
        StandInServer.table("profiles").put(identifier, stored);
        JsonObject response = new JsonObject();
        response.add("profile", stored);
        if (openSession) {
            response.addProperty("session_id", newSession(identifier));
            response.add("user_id", user.get("user_id"));
        }
        return json(200, response);
    }

    /** get_profile (changes null) or update_profile (changes merged into the stored profile). */
    private static MockResponse profile(RecordedRequest request, JsonObject changes) {
        String identifier = sessionUser(request);
        if (identifier == null) {
            return error(400, 10, "Session expired");
        }
        Map<String, Object> profiles = StandInServer.table("profiles");
        JsonObject profile = (JsonObject) profiles.get(identifier);
        if (profile == null) {
            JsonObject user = (JsonObject) StandInServer.table("users").get(identifier);
            profile = user.deepCopy();
            profile.remove("user_id");
        }
        if (changes != null) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : changes.entrySet()) {
                profile.add(e.getKey(), e.getValue());
            }
        }
        profiles.put(identifier, profile);
        return json(200, profile);
    }

    private static MockResponse config() {
        JsonObject response = new JsonObject();
        for (Map.Entry<String, Object> e : StandInServer.table("config").entrySet()) {
            response.addProperty(e.getKey(), String.valueOf(e.getValue()));
        }
        return json(200, response);
    }

    private static MockResponse driveList(RecordedRequest request) {
        String identifier = sessionUser(request);
        if (identifier == null) {
            return error(400, 10, "Session expired");
        }
        String after = request.getRequestUrl() == null ? null : request.getRequestUrl().queryParameter("processing_sequence");
        long since = after == null ? 0 : Long.parseLong(after);
        long last = since;
        com.google.gson.JsonArray drives = new com.google.gson.JsonArray();
        for (Object value : StandInServer.table("trips").values()) {
            JsonObject drive = (JsonObject) value;
            long sequence = drive.get("processing_sequence").getAsLong();
            if (identifier.equals(drive.has("user") ? drive.get("user").getAsString() : null) && sequence > since) {
                drives.add(drive);
                last = Math.max(last, sequence);
            }
        }
        JsonObject response = new JsonObject();
        response.add("drives", drives);
        response.addProperty("processing_sequence", last);
        return json(200, response);
    }

    private static MockResponse refreshSession(RecordedRequest request) {
        String identifier = sessionUser(request);
        if (identifier == null) {
            return error(400, 10, "Session expired");
        }
        StandInServer.table("sessions").remove(request.getHeader("X-Cmt-Session-id"));
        JsonObject response = new JsonObject();
        response.addProperty("session_id", newSession(identifier));
        return json(200, response);
    }

    private static MockResponse deauthorize(RecordedRequest request) {
        if (sessionUser(request) == null) {
            return error(400, 10, "Session expired");
        }
        StandInServer.table("sessions").remove(request.getHeader("X-Cmt-Session-id"));
        return json(200, new JsonObject());
    }

    /** The identifier of the account whose session the request names, or null. */
    static String sessionUser(RecordedRequest request) {
        String sessionId = request.getHeader("X-Cmt-Session-id");
        return sessionId == null ? null : (String) StandInServer.table("sessions").get(sessionId);
    }

    private static String newSession(String identifier) {
        String sessionId = UUID.randomUUID().toString();
        StandInServer.table("sessions").put(sessionId, identifier);
        return sessionId;
    }

    private static String identifier(JsonObject body) {
        for (String kind : IDENTIFIERS) {
            if (body.has(kind) && !body.get(kind).isJsonNull()) {
                return body.get(kind).getAsString();
            }
        }
        return null;
    }

    /** Request bodies over 1 KB come gzipped. */
    static JsonObject body(RecordedRequest request) throws IOException {
        String text = "gzip".equalsIgnoreCase(request.getHeader("Content-Encoding"))
                ? okio.Okio.buffer(okio.Okio.source(new GZIPInputStream(request.getBody().inputStream()))).readUtf8()
                : request.getBody().readUtf8();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    static MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setHeader("X-Cmt-Timestamp", String.valueOf(System.currentTimeMillis())).setBody(body.toString());
    }

    static MockResponse error(int code, int errorCode, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error_code", errorCode);
        body.addProperty("error_message", message);
        return json(code, body);
    }
}
