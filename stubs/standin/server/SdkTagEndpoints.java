/*
 * Stand-in for the app server's tag and stolen-vehicle endpoints (/mobile/v3/*) the SDK's tag code
 * calls. stolen_vehicle_alert keeps each alert ("svr_alerts"); register_tag_connection keeps the
 * last connection report per tag ("tag_connections") and answers what the server holds for the
 * tag: no firmware update, no instructions, no missing log (it holds no log); get_tag_company_id
 * answers the company the tag was given ("tag_companies", by MAC), else 404; authorize_tag answers
 * the tag's challenge signed with the tag's key (HMAC-SHA256, base64), the key the server holds for
 * the tag ("tag_keys", by MAC, given when the tag is made), and refuses (403) a tag it holds no key
 * for. Each needs a session.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class SdkTagEndpoints {
    private static final String V3 = "/mobile/v3/";

    private SdkTagEndpoints() {
    }

    public static void register() {
        StandInServer.route("POST", V3 + "stolen_vehicle_alert", (request, path) -> svrAlert(request));
        StandInServer.route("POST", V3 + "register_tag_connection", (request, path) -> tagConnection(request));
        StandInServer.route("GET", V3 + "get_tag_company_id", (request, path) -> tagCompanyId(request));
        StandInServer.route("POST", V3 + "authorize_tag", (request, path) -> authorizeTag(request));
    }

    /** Gives a tag its company, as the server's tag records would. */
    public static void setTagCompany(String tagMacAddress, int companyId) {
        StandInServer.table("tag_companies").put(tagMacAddress.toLowerCase(java.util.Locale.US), companyId);
    }

    /** The key the server holds for the tag, made (as at the tag's manufacture) on first ask. */
    public static byte[] tagKey(String tagMacAddress) {
        return (byte[]) StandInServer.table("tag_keys").computeIfAbsent(tagMacAddress.toLowerCase(java.util.Locale.US), k -> {
            byte[] key = new byte[32];
            new java.security.SecureRandom().nextBytes(key);
            return key;
        });
    }

    /** The answer to a challenge that the tag holding the key accepts. */
    public static byte[] sign(byte[] key, byte[] challenge) throws java.security.GeneralSecurityException {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new javax.crypto.spec.SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(challenge);
    }

    @SuppressWarnings("unchecked")
    private static MockResponse svrAlert(RecordedRequest request) throws IOException {
        if (SdkEndpoints.sessionUser(request) == null) {
            return SdkEndpoints.error(401, 10, "Session expired");
        }
        ((List<JsonObject>) StandInServer.table("svr_alerts").computeIfAbsent("all", k -> new CopyOnWriteArrayList<JsonObject>()))
                .add(SdkEndpoints.body(request));
        return SdkEndpoints.json(200, new JsonObject());
    }

    private static MockResponse tagConnection(RecordedRequest request) throws IOException {
        if (SdkEndpoints.sessionUser(request) == null) {
            return SdkEndpoints.error(401, 10, "Session expired");
        }
        JsonObject report = SdkEndpoints.body(request);
        if (!report.has("tag_mac_address")) {
            return SdkEndpoints.error(400, 0, "tag_mac_address missing");
        }
        StandInServer.table("tag_connections").put(report.get("tag_mac_address").getAsString().toLowerCase(java.util.Locale.US), report);
        JsonObject answer = new JsonObject();
        answer.addProperty("desired_firmware_deliberate_abort_count", 0);
        answer.add("missing_log_chunks", new JsonArray());
        return SdkEndpoints.json(200, answer);
    }

    private static MockResponse tagCompanyId(RecordedRequest request) {
        if (SdkEndpoints.sessionUser(request) == null) {
            return SdkEndpoints.error(401, 10, "Session expired");
        }
        String mac = request.getRequestUrl() == null ? null : request.getRequestUrl().queryParameter("tag_mac_address");
        Map<String, Object> companies = StandInServer.table("tag_companies");
        Object companyId = mac == null ? null : companies.get(mac.toLowerCase(java.util.Locale.US));
        if (companyId == null) {
            return SdkEndpoints.error(404, 0, "Unknown tag");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("tag_company_id", (Integer) companyId);
        return SdkEndpoints.json(200, answer);
    }

    private static MockResponse authorizeTag(RecordedRequest request) throws Exception {
        if (SdkEndpoints.sessionUser(request) == null) {
            return SdkEndpoints.error(401, 10, "Session expired");
        }
        JsonObject body = SdkEndpoints.body(request);
        byte[] key = !body.has("tag_mac_address") ? null
                : (byte[]) StandInServer.table("tag_keys").get(body.get("tag_mac_address").getAsString().toLowerCase(java.util.Locale.US));
        if (key == null || !body.has("challenge")) {
            return SdkEndpoints.error(403, 0, "No key held for this tag");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("response", java.util.Base64.getEncoder().encodeToString(sign(key, java.util.Base64.getDecoder().decode(body.get("challenge").getAsString()))));
        return SdkEndpoints.json(200, answer);
    }
}
