/*
 * Stand-in endpoints of the app's gateway (R.string.base_url and the per-call URL strings in
 * res/values/data.xml: request_pin, verify_pin, load_end_program, ...), which cannot be had here.
 * PINs are issued per phone number and checked once; a verified number becomes a user with an
 * app user id and token, which the later calls must carry as Basic credentials (AuthInterceptor),
 * and an auth code that the app server's login_step2 (SdkEndpoints) takes as the PIN of its userId.
 * Users, consents, tokens, queries, vehicle links, questionnaire answers and so on are kept in
 * StandInServer's tables, and every answer is made from them and from the request.
 * App-side calls on the app server (cmt_endpoint): /mobile/v3/get_mobile_ui_config answers the
 * company configuration (table "ui_config", key "company"), overlaid for a signed-in session with
 * that user's entries (key "user:" + the account identifier; a session that is no longer open gets
 * 401, error_code 10); get_marketing_materials answers the stored materials; get_target_view_contents, for a signed-in session only, that user's contents;
 * friends: invite_friends keeps an invitation (table "friend_invites") per invitee, addressed to its
 * e-mail, mobile or user name, with a secret for the link it answers in the texts to send;
 * get_friend_requests_received lists the invitations addressed to the session's account, and
 * accept_friend_invites / ignore_friend_invites close them (by id, or by the link's secret),
 * accepting makes both accounts friends (table "friends");
 * the signed-in user's own reads (get_badges, get_streaks, get_score_history, get_personal_insights_data,
 * get_friend_leaderboard, get_leaderboard, get_registered_contacts,
 * get_vehicle_scores) answer table "app_server:" + name at that user's account (an empty object if none;
 * get_friend_leaderboard then has no categories, get_vehicle_scores no vehicles).
 * The app server's /api/v1/ collections (appusers, usergroups, groups, drives, drive_labels,
 * profilefields; GroupManager) are kept in tables "api_v1:" + collection by id, for a signed-in
 * session: GET a page of a collection (filtered by the query's fields, "ordering" by a field, "-"
 * for descending; count/next/previous/results with relative links; a "page" that names a week,
 * "2026-W05", answers in one segment the rows whose drive_start falls in that ISO week), GET /<id>/,
 * POST (a new id and its _links.self), PUT/PATCH (merged), DELETE; appusers/me/ is the session's account (id = its
 * short user id, username = its identifier). GET /<id>/<more>/ answers table "api_v1:<collection>/
 * <more>" at that id (e.g. appusers/<id>/score/current).
 * The "drives" rows (the data API's drives, which the trips tab and the dashboard's latest-trip
 * card read by vehicle and week) are kept apart from the SDK's drive list (SdkEndpoints' "trips",
 * whose drives name no vehicle): a drive held for both is put in both.
 * Active-rewards vouchers: table "vd_vouchers" holds the vouchers on offer by voucher code, each
 * naming the rewardNo it is offered for; vouchers-grouped lists a reward's vouchers by group, and
 * issue-voucher-mobile issues one (once per reward, a mobile number where the voucher asks for
 * one), kept in "vd_issued_vouchers" by rewardNo.
 * Questionnaires: table "vd_questionnaires" holds those on offer by questionnaireCd, with their
 * questions' correct answers; questionnaires lists them (completed once the user has sent
 * answers), new/{cd} answers one without its correct answers, a POST to {cd} keeps the user's
 * answers ("vd_answers") and answers the questionnaire graded (each question with the user's
 * answers, one point per question answered exactly right, completed), and
 * completed/{questionnaireNo} answers it graded again.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class DataEndpoints {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Phone number -> the PIN last issued to it (removed once used). */
    public static final String PINS = "vd_pins";
    /** Phone number -> user (JsonObject: userId, appUserId, token, authCode, names, program). */
    public static final String USERS = "vd_users";
    public static final String PARTNERS = "vd_partners";
    public static final String CATEGORIES = "vd_categories";
    public static final String QUERIES = "vd_queries";
    public static final String CONSENTS = "vd_consents";
    public static final String PUSH_TOKENS = "vd_push_tokens";
    public static final String VEHICLE_LINKS = "vd_vehicle_links";
    /** App user id + "/" + questionnaireCd -> the answers the user sent (questionCd, answers). */
    public static final String ANSWERS = "vd_answers";
    /**
     * The questionnaires on offer by questionnaireCd, as the gateway holds them: questionnaireNo,
     * name, body, hasVideo, landing, and questions with their answers and correctAnswers.
     */
    public static final String QUESTIONNAIRES = "vd_questionnaires";
    private static final String QUESTIONNAIRE = "/vitalitydriveservices/restful-services/questionnaires/";
    public static final String UI_CONFIG = "ui_config";
    public static final String MARKETING_MATERIALS = "marketing_materials";
    public static final String TARGET_VIEW_CONTENTS = "target_view_contents";
    public static final String VOUCHERS = "vd_vouchers";
    public static final String ISSUED_VOUCHERS = "vd_issued_vouchers";
    private static final String REWARDS = "/vb_activerewardsintegrationservices/restful-services/rewards/";
    public static final String API_V1 = "/api/v1/";
    /** Per signed-in user reads of the app server (dashboard cards, friends): table APP_SERVER + name, by account. */
    public static final String APP_SERVER = "app_server:";
    /** Friend invitations by invite id: from (account), from_name, from_email, to, to_name, invite_date, secret. */
    public static final String FRIEND_INVITES = "friend_invites";
    /** Account -> the set of accounts it is friends with. */
    public static final String FRIENDS = "friends";
    private static final String[] USER_READS = {"get_streaks", "get_score_history",
            "get_personal_insights_data", "get_badges", "get_friend_leaderboard", "get_leaderboard",
            "get_registered_contacts", "get_vehicle_scores"};
    private static final int PAGE_SIZE = 10;
    /** Query parameters that page, order or widen a list rather than filter it by a field. */
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList(
            "page", "ordering", "hide", "include_phone_drives", "include_tag_drives"));

    private DataEndpoints() {
    }

    public static void register() {
        StandInServer.route("GET", "/mobile/v3/get_mobile_ui_config", (r, p) -> {
            JsonObject config = copy((JsonObject) StandInServer.table(UI_CONFIG).get("company"));
            String account = SdkEndpoints.sessionUser(r);
            if (account == null && r.getHeader("X-Cmt-Session-id") != null) {
                return SdkEndpoints.error(401, 10, "Session expired");
            }
            JsonObject own = account == null ? null : (JsonObject) StandInServer.table(UI_CONFIG).get("user:" + account);
            if (own != null) {
                for (Map.Entry<String, JsonElement> e : own.entrySet()) {
                    config.add(e.getKey(), e.getValue());
                }
            }
            return ok(config);
        });
        StandInServer.route("GET", "/mobile/v3/get_marketing_materials", (r, p) -> {
            JsonObject materials = new JsonObject();
            materials.addProperty("sequence", StandInServer.table(MARKETING_MATERIALS).size());
            JsonObject byName = new JsonObject();
            for (Map.Entry<String, Object> e : StandInServer.table(MARKETING_MATERIALS).entrySet()) {
                byName.add(e.getKey(), GSON.toJsonTree(e.getValue()));
            }
            materials.add("materials", byName);
            return ok(materials);
        });
        StandInServer.route("GET", "/mobile/v3/get_target_view_contents", (r, p) -> {
            String account = SdkEndpoints.sessionUser(r);
            if (account == null) {
                return error(401, "The session is not valid");
            }
            return ok(copy((JsonObject) StandInServer.table(TARGET_VIEW_CONTENTS).get(account)));
        });
        StandInServer.route(null, API_V1, DataEndpoints::apiV1);
        StandInServer.route("POST", "/mobile/v3/invite_friends", (r, p) -> withSession(r, a -> invite(a, SdkEndpoints.body(r))));
        StandInServer.route("GET", "/mobile/v3/get_friend_requests_received", (r, p) -> withSession(r, DataEndpoints::received));
        StandInServer.route("POST", "/mobile/v3/accept_friend_invites", (r, p) -> withSession(r, a -> answer(a, SdkEndpoints.body(r), true)));
        StandInServer.route("POST", "/mobile/v3/ignore_friend_invites", (r, p) -> withSession(r, a -> answer(a, SdkEndpoints.body(r), false)));
        for (String name : USER_READS) {
            StandInServer.route("GET", "/mobile/v3/" + name, (r, p) -> {
                String account = SdkEndpoints.sessionUser(r);
                if (account == null) {
                    return error(401, "The session is not valid");
                }
                JsonObject held = copy((JsonObject) StandInServer.table(APP_SERVER + name).get(account));
                if (name.equals("get_friend_leaderboard") && !held.has("categories")) {
                    held.add("categories", new JsonArray());
                }
                if (name.equals("get_vehicle_scores") && !held.has("vehicles")) {
                    held.add("vehicles", new JsonArray());
                }
                return ok(held);
            });
        }
        StandInServer.route("POST", REWARDS + "vouchers-grouped", (r, p) -> withUser(r, u -> {
            String rewardNo = body(r).get("rewardNo").getAsString();
            Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
            for (Object o : StandInServer.table(VOUCHERS).values()) {
                JsonObject voucher = (JsonObject) o;
                if (rewardNo.equals(voucher.get("rewardNo").getAsString())
                        && !StandInServer.table(ISSUED_VOUCHERS).containsKey(rewardNo)) {
                    groups.computeIfAbsent(voucher.get("groupDescription").getAsString(), g -> new JsonArray()).add(voucher);
                }
            }
            JsonArray result = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("voucherGroupLabel", group.getKey());
                row.add("voucherList", group.getValue());
                result.add(row);
            }
            return ok(result(result));
        }));
        StandInServer.route("POST", REWARDS + "issue-voucher-mobile", (r, p) -> withUser(r, u -> {
            JsonObject request = body(r);
            String rewardNo = request.get("rewardNo").getAsString();
            JsonObject voucher = (JsonObject) StandInServer.table(VOUCHERS).get(request.get("voucherCd").getAsString());
            if (voucher == null || !rewardNo.equals(voucher.get("rewardNo").getAsString())) {
                return error(404, "The voucher is not offered for this reward");
            }
            if (StandInServer.table(ISSUED_VOUCHERS).containsKey(rewardNo)) {
                return error(400, "The reward has been claimed already");
            }
            boolean needsMobile = voucher.has("requiresMobileNo") && voucher.get("requiresMobileNo").getAsBoolean();
            if (needsMobile && (!request.has("mobileNo") || request.get("mobileNo").isJsonNull())) {
                return error(400, "A mobile number is required for this voucher");
            }
            JsonObject issued = new JsonObject();
            issued.add("voucherCD", voucher.get("voucherCd"));
            issued.add("voucherDescription", voucher.get("description"));
            issued.add("valueDescription", voucher.get("valueDescription"));
            issued.add("imageCD", voucher.get("imageCd"));
            issued.add("imageUrl", voucher.get("imageUrl"));
            issued.add("voucherGroupCD", voucher.get("voucherGroupCd"));
            issued.add("groupDescription", voucher.get("groupDescription"));
            issued.addProperty("redemptionUrl", StandInServer.baseUrl() + "vouchers/" + UUID.randomUUID());
            issued.add("mobileNo", request.get("mobileNo"));
            issued.addProperty("appUserId", u.get("appUserId").getAsString());
            StandInServer.table(ISSUED_VOUCHERS).put(rewardNo, issued);
            JsonArray result = new JsonArray();
            result.add(issued);
            return ok(result(result));
        }));
        StandInServer.route("POST", "/vd/request_pin", DataEndpoints::requestPin);
        StandInServer.route("POST", "/vd/verify_pin", DataEndpoints::verifyPin);
        StandInServer.route("POST", "/vd/load_end_program", (r, p) -> withUser(r, u -> ok(result(program(u)))));
        StandInServer.route("POST", "/vd/lead_process", (r, p) -> withUser(r, u -> {
            u.add("processLead", body(r).get("processLead"));
            return ok(new JsonObject());
        }));
        StandInServer.route("POST", "/vd/associate", (r, p) -> withUser(r, u -> {
            JsonObject link = body(r);
            link.addProperty("appUserId", u.get("appUserId").getAsString());
            StandInServer.table(VEHICLE_LINKS).put(link.get("tagMacAddress").getAsString(), link);
            return ok(new JsonObject());
        }));
        StandInServer.route("GET", "/vd/get_partners", (r, p) -> withClient(r, () -> {
            JsonObject result = new JsonObject();
            result.add("partnerList", rows(PARTNERS));
            return ok(result(result));
        }));
        StandInServer.route("GET", "/vd/get_categories", (r, p) -> withUser(r, u -> ok(result(rows(CATEGORIES)))));
        StandInServer.route("POST", "/vd/send_query", (r, p) -> withUser(r, u -> {
            JsonObject query = body(r);
            String ref = "Q" + (StandInServer.table(QUERIES).size() + 1);
            query.addProperty("appUserId", u.get("appUserId").getAsString());
            StandInServer.table(QUERIES).put(ref, query);
            JsonObject result = new JsonObject();
            result.addProperty("queryRefNo", ref);
            return ok(result(result));
        }));
        StandInServer.route("GET", "/vd/get_driver_profile", (r, p) -> withUser(r, u -> {
            JsonObject profile = new JsonObject();
            for (String key : new String[]{"firstName", "lastName", "cellphoneNumber", "programEndDate"}) {
                if (u.has(key)) {
                    profile.add(key, u.get(key));
                }
            }
            return ok(result(profile));
        }));
        StandInServer.route("POST", "/vd/update_end_date", (r, p) -> withUser(r, u -> {
            u.add("programEndDate", body(r).get("endDate"));
            return ok(new JsonObject());
        }));
        StandInServer.route("POST", "/vd/forget_me", (r, p) -> withUser(r, u -> {
            StandInServer.table(USERS).remove(u.get("cellphoneNumber").getAsString());
            return ok(new JsonObject());
        }));
        StandInServer.route("POST", "/vitalitydriveservices/restful-services/consent", (r, p) -> withUser(r, u -> {
            StandInServer.table(CONSENTS).put(u.get("appUserId").getAsString(), body(r));
            return ok(new JsonObject());
        }));
        StandInServer.route("POST", "/vitalitydriveservices/restful-services/upsert-token/expire-token", (r, p) -> withUser(r, u -> {
            StandInServer.table(PUSH_TOKENS).remove(body(r).get("userId").getAsString());
            return ok(new JsonObject());
        }));
        StandInServer.route("POST", "/vitalitydriveservices/restful-services/upsert-token", (r, p) -> withUser(r, u -> {
            JsonObject token = body(r);
            StandInServer.table(PUSH_TOKENS).put(token.get("userId").getAsString(), token);
            return ok(new JsonObject());
        }));
        StandInServer.route("POST", QUESTIONNAIRE, (r, p) -> withUser(r, u -> {
            String id = p.substring(p.lastIndexOf('/') + 1);
            JsonObject questionnaire = (JsonObject) StandInServer.table(QUESTIONNAIRES).get(id);
            if (questionnaire == null) {
                return error(404, "No such questionnaire");
            }
            StandInServer.table(ANSWERS).put(u.get("appUserId").getAsString() + "/" + id, JsonParser.parseString(r.getBody().readUtf8()));
            return ok(graded(u, questionnaire));
        }));
        StandInServer.route("GET", QUESTIONNAIRE + "new/", (r, p) -> withUser(r, u -> {
            JsonObject questionnaire = (JsonObject) StandInServer.table(QUESTIONNAIRES).get(p.substring(p.lastIndexOf('/') + 1));
            if (questionnaire == null) {
                return error(404, "No such questionnaire");
            }
            JsonObject offered = questionnaire.deepCopy();
            for (JsonElement q : offered.getAsJsonArray("questions")) {
                q.getAsJsonObject().remove("correctAnswers");
            }
            offered.addProperty("completed", false);
            return ok(offered);
        }));
        StandInServer.route("GET", QUESTIONNAIRE + "completed/", (r, p) -> withUser(r, u -> {
            int no = Integer.parseInt(p.substring(p.lastIndexOf('/') + 1));
            for (Object o : StandInServer.table(QUESTIONNAIRES).values()) {
                JsonObject questionnaire = (JsonObject) o;
                if (questionnaire.get("questionnaireNo").getAsInt() == no && answered(u, questionnaire) != null) {
                    return ok(graded(u, questionnaire));
                }
            }
            return error(404, "No such completed questionnaire");
        }));
        StandInServer.route("GET", "/vitalitydriveservices/restful-services/questionnaires", (r, p) -> withUser(r, u -> {
            JsonArray list = new JsonArray();
            for (Object o : StandInServer.table(QUESTIONNAIRES).values()) {
                JsonObject questionnaire = ((JsonObject) o).deepCopy();
                questionnaire.remove("questions");
                questionnaire.addProperty("completed", answered(u, questionnaire) != null);
                list.add(questionnaire);
            }
            return ok(list);
        }));
    }

    private static JsonArray answered(JsonObject user, JsonObject questionnaire) {
        return (JsonArray) StandInServer.table(ANSWERS).get(user.get("appUserId").getAsString() + "/" + questionnaire.get("questionnaireCd").getAsString());
    }

    /** The questionnaire with the user's answers to each question, scored one point per question answered exactly right. */
    private static JsonObject graded(JsonObject user, JsonObject questionnaire) {
        JsonObject result = questionnaire.deepCopy();
        JsonArray answers = answered(user, questionnaire);
        int right = 0;
        for (JsonElement q : result.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            JsonArray chosen = new JsonArray();
            for (JsonElement a : answers) {
                if (a.getAsJsonObject().get("questionCd").equals(question.get("questionCd"))) {
                    chosen = a.getAsJsonObject().getAsJsonArray("answers");
                }
            }
            question.add("usersAnswers", chosen);
            if (answerCds(chosen).equals(answerCds(question.getAsJsonArray("correctAnswers")))) {
                right++;
            }
        }
        JsonObject score = new JsonObject();
        score.addProperty("userScore", right);
        score.addProperty("maxScore", result.getAsJsonArray("questions").size());
        result.add("score", score);
        result.addProperty("completed", true);
        return result;
    }

    private static Set<String> answerCds(JsonArray answers) {
        Set<String> cds = new HashSet<>();
        for (JsonElement a : answers) {
            cds.add(a.getAsJsonObject().get("answerCd").getAsString());
        }
        return cds;
    }

    private interface SessionCall {
        MockResponse call(String account) throws Exception;
    }

    private static MockResponse withSession(RecordedRequest r, SessionCall call) throws Exception {
        String account = SdkEndpoints.sessionUser(r);
        return account == null ? SdkEndpoints.error(401, 10, "Session expired") : call.call(account);
    }

    /** Each invitee (by e-mail, mobile or user name) gets an invitation with its own secret for the link. */
    private static MockResponse invite(String account, JsonObject request) {
        JsonObject from = (JsonObject) StandInServer.table("users").get(account);
        JsonArray sent = new JsonArray();
        JsonArray emails = new JsonArray();
        JsonArray mobiles = new JsonArray();
        for (JsonElement e : request.getAsJsonArray("to")) {
            JsonObject to = e.getAsJsonObject();
            String email = text(to, "email");
            String mobile = text(to, "mobile");
            String address = email != null ? email : mobile != null ? mobile : text(to, "username");
            if (address == null) {
                return error(400, "An invitee needs an e-mail, a mobile number or a user name");
            }
            Map<String, Object> invites = StandInServer.table(FRIEND_INVITES);
            int id = invites.size() + 1;
            JsonObject invitation = new JsonObject();
            invitation.addProperty("from", account);
            invitation.addProperty("from_name", (text(from, "first_name") + " " + text(from, "last_name")).trim());
            invitation.addProperty("from_email", text(from, "email"));
            invitation.addProperty("to", address);
            invitation.addProperty("to_name", text(to, "name"));
            invitation.addProperty("invite_date", java.time.OffsetDateTime.now().toString());
            invitation.addProperty("secret", UUID.randomUUID().toString());
            invites.put(String.valueOf(id), invitation);
            JsonObject row = new JsonObject();
            row.addProperty("to_email", email);
            row.addProperty("to_mobile", mobile);
            row.addProperty("to_name", text(to, "name"));
            row.addProperty("invite_id", id);
            row.add("invite_date", invitation.get("invite_date"));
            row.addProperty("is_registered", StandInServer.table("users").containsKey(address));
            sent.add(row);
            String link = StandInServer.baseUrl() + "invite/" + invitation.get("secret").getAsString();
            JsonObject message = new JsonObject();
            if (email != null) {
                message.addProperty("email", email);
                message.addProperty("subject", invitation.get("from_name").getAsString() + " invites you");
                message.addProperty("body", link);
                message.addProperty("format", "text");
                emails.add(message);
            } else if (mobile != null) {
                message.addProperty("mobile", mobile);
                message.addProperty("text", link);
                mobiles.add(message);
            }
        }
        JsonObject response = new JsonObject();
        response.add("requests_sent", sent);
        response.add("email_texts", emails);
        response.add("mobile_texts", mobiles);
        return ok(response);
    }

    /** The open invitations addressed to the account. */
    private static MockResponse received(String account) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Object> e : StandInServer.table(FRIEND_INVITES).entrySet()) {
            JsonObject invitation = (JsonObject) e.getValue();
            if (account.equals(invitation.get("to").getAsString())) {
                JsonObject row = new JsonObject();
                row.add("from_email", invitation.get("from_email"));
                row.add("from_name", invitation.get("from_name"));
                row.add("invite_date", invitation.get("invite_date"));
                row.addProperty("invite_id", Integer.parseInt(e.getKey()));
                rows.add(row);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("ios_app_badge", rows.size());
        response.add("requests_received", rows);
        return ok(response);
    }

    /** Accepts or ignores invitations, named by id (addressed to the account) or by the link's secret. */
    @SuppressWarnings("unchecked")
    private static MockResponse answer(String account, JsonObject request, boolean accept) {
        Map<String, Object> invites = StandInServer.table(FRIEND_INVITES);
        for (JsonElement e : request.getAsJsonArray("invites")) {
            JsonObject named = e.getAsJsonObject();
            String secret = text(named, "invite_secret");
            String id = null;
            for (Map.Entry<String, Object> i : invites.entrySet()) {
                JsonObject invitation = (JsonObject) i.getValue();
                if (secret != null ? secret.equals(invitation.get("secret").getAsString())
                        : i.getKey().equals(text(named, "invite_id")) && account.equals(invitation.get("to").getAsString())) {
                    id = i.getKey();
                }
            }
            if (id == null) {
                return error(404, "No such invitation");
            }
            String from = ((JsonObject) invites.remove(id)).get("from").getAsString();
            if (accept && !from.equals(account)) {
                ((Set<String>) StandInServer.table(FRIENDS).computeIfAbsent(account, k -> new HashSet<String>())).add(from);
                ((Set<String>) StandInServer.table(FRIENDS).computeIfAbsent(from, k -> new HashSet<String>())).add(account);
            }
        }
        return received(account);
    }

    private static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    /** The /api/v1/ collections, for a signed-in session (see the top of this file). */
    private static MockResponse apiV1(RecordedRequest r, String path) {
        String account = SdkEndpoints.sessionUser(r);
        if (account == null) {
            return error(401, "The session is not valid");
        }
        String[] parts = path.substring(API_V1.length()).split("/");
        String collection = parts[0];
        LinkVoucherGroupEndpoints.appUsers(collection);
        Map<String, Object> table = StandInServer.table("api_v1:" + collection);
        if (parts.length > 1 && parts[1].equals("me") && collection.equals("appusers")) {
            parts[1] = String.valueOf(me(account).get("id").getAsInt());
        }
        String id = parts.length > 1 ? parts[1] : null;
        switch (r.getMethod()) {
            case "GET":
                if (id == null) {
                    return ok(page(r, collection, table));
                }
                if (parts.length > 2) {
                    String more = String.join("/", Arrays.copyOfRange(parts, 2, parts.length));
                    table = StandInServer.table("api_v1:" + collection + "/" + more);
                }
                JsonObject found = (JsonObject) table.get(id);
                return found == null ? error(404, "Not found") : ok(found);
            case "POST":
                JsonObject created = body(r);
                int next = table.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1;
                created.addProperty("id", next);
                links(created).addProperty("self", API_V1 + collection + "/" + next + "/");
                LinkVoucherGroupEndpoints.posted(collection, created, account);
                table.put(String.valueOf(next), created);
                return ok(created).setResponseCode(201);
            case "PUT":
            case "PATCH":
                JsonObject stored = id == null ? null : (JsonObject) table.get(id);
                if (stored == null) {
                    return error(404, "Not found");
                }
                for (Map.Entry<String, JsonElement> e : body(r).entrySet()) {
                    if (!e.getKey().equals("id") && !e.getKey().equals("_links")) {
                        stored.add(e.getKey(), e.getValue());
                    }
                }
                return ok(stored);
            case "DELETE":
                return id != null && table.remove(id) != null
                        ? new MockResponse().setResponseCode(204) : error(404, "Not found");
            default:
                return error(405, "Method not allowed");
        }
    }

    /** The session account's app user, made on first use from the account. */
    static JsonObject me(String account) {
        JsonObject user = (JsonObject) StandInServer.table("users").get(account);
        int id = user.get("short_user_id").getAsInt();
        Map<String, Object> appUsers = StandInServer.table("api_v1:appusers");
        JsonObject me = (JsonObject) appUsers.get(String.valueOf(id));
        if (me == null) {
            me = new JsonObject();
            me.addProperty("id", id);
            me.addProperty("username", account);
            JsonObject links = links(me);
            links.addProperty("self", API_V1 + "appusers/" + id + "/");
            links.addProperty("usergroups", API_V1 + "usergroups/?user_id=" + id);
            links.addProperty("drives", API_V1 + "drives/?user_id=" + id);
            links.addProperty("current_score", API_V1 + "appusers/" + id + "/score/current/");
            appUsers.put(String.valueOf(id), me);
        }
        return me;
    }

    private static JsonObject links(JsonObject o) {
        if (!o.has("_links") || !o.get("_links").isJsonObject()) {
            o.add("_links", new JsonObject());
        }
        return o.getAsJsonObject("_links");
    }

    /** One page of the collection, filtered by the query's fields and ordered as asked. */
    private static JsonObject page(RecordedRequest r, String collection, Map<String, Object> table) {
        okhttp3.HttpUrl url = r.getRequestUrl();
        List<JsonObject> rows = new ArrayList<>();
        for (Object o : table.values()) {
            JsonObject row = (JsonObject) o;
            boolean match = true;
            for (String name : url.queryParameterNames()) {
                if (!NOT_FILTERS.contains(name)) {
                    JsonElement value = row.get(name);
                    match &= value != null && !value.isJsonNull() && value.getAsString().equals(url.queryParameter(name));
                }
            }
            if (match) {
                rows.add(row);
            }
        }
        String ordering = url.queryParameter("ordering");
        Comparator<JsonObject> order = Comparator.comparingInt(o -> o.get("id").getAsInt());
        if (ordering != null) {
            String field = ordering.startsWith("-") ? ordering.substring(1) : ordering;
            order = Comparator.comparing(o -> o.has(field) ? o.get(field).getAsString() : "");
            if (ordering.startsWith("-")) {
                order = order.reversed();
            }
        }
        rows.sort(order);
        String pageParameter = url.queryParameter("page");
        boolean week = pageParameter != null && pageParameter.matches("\\d{4}-W\\d{2}");
        if (week) {
            rows.removeIf(row -> !pageParameter.equals(isoWeek(row.get("drive_start"))));
        }
        int page = pageParameter == null || week ? 1 : Integer.parseInt(pageParameter);
        int size = week ? Math.max(rows.size(), 1) : PAGE_SIZE;
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            results.add(rows.get(i));
        }
        JsonObject segment = new JsonObject();
        segment.addProperty("count", rows.size());
        segment.addProperty("next", page * size < rows.size() ? pageLink(url, collection, page + 1) : null);
        segment.addProperty("previous", page > 1 ? pageLink(url, collection, page - 1) : null);
        segment.add("results", results);
        JsonObject links = new JsonObject();
        links.addProperty("self", pageLink(url, collection, page));
        segment.add("_links", links);
        return segment;
    }

    private static String isoWeek(JsonElement start) {
        if (start == null || start.isJsonNull()) {
            return null;
        }
        java.time.OffsetDateTime time = java.time.OffsetDateTime.parse(start.getAsString());
        return String.format("%d-W%02d", time.get(java.time.temporal.IsoFields.WEEK_BASED_YEAR),
                time.get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR));
    }

    private static String pageLink(okhttp3.HttpUrl url, String collection, int page) {
        okhttp3.HttpUrl.Builder link = url.newBuilder().setQueryParameter("page", String.valueOf(page));
        String query = link.build().encodedQuery();
        return API_V1 + collection + "/" + (query == null ? "" : "?" + query);
    }

    /** The PIN issued to a phone number and not yet used, as the user reads it from the message. */
    public static String pinFor(String cellPhoneNumber) {
        return (String) StandInServer.table(PINS).get(cellPhoneNumber);
    }

    private static MockResponse requestPin(RecordedRequest r, String path) {
        return withClient(r, () -> {
            JsonObject request = body(r);
            String phone = request.get("cellPhoneNumber").getAsString();
            String pin = String.format("%04d", RANDOM.nextInt(10000));
            StandInServer.table(PINS).put(phone, pin);
            JsonObject user = user(phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("cellphoneNumber", phone);
                StandInServer.table(USERS).put(phone, user);
            }
            for (String key : new String[]{"firstName", "lastName"}) {
                if (request.has(key) && !request.get(key).isJsonNull()) {
                    user.add(key, request.get(key));
                }
            }
            return ok(new JsonObject());
        });
    }

    private static MockResponse verifyPin(RecordedRequest r, String path) {
        return withClient(r, () -> {
            JsonObject request = body(r);
            String phone = request.has("cellPhoneNumber") ? request.get("cellPhoneNumber").getAsString() : "";
            String pin = request.has("pin") ? request.get("pin").getAsString() : "";
            if (!pin.equals(pinFor(phone))) {
                return error(401, "The PIN entered is not valid");
            }
            StandInServer.table(PINS).remove(phone);
            JsonObject user = user(phone);
            if (!user.has("appUserId")) {
                user.addProperty("userId", String.valueOf(StandInServer.table(USERS).size()));
                user.addProperty("appUserId", String.valueOf(100000 + StandInServer.table(USERS).size()));
            }
            user.addProperty("token", UUID.randomUUID().toString());
            user.addProperty("authCode", UUID.randomUUID().toString());
            String accountId = user.get("userId").getAsString();
            if (!StandInServer.table("users").containsKey(accountId)) {
                SdkEndpoints.addAccount("account_id", accountId, user.has("firstName") ? user.get("firstName").getAsString() : null,
                        user.has("lastName") ? user.get("lastName").getAsString() : null);
            }
            StandInServer.table("pins").put(accountId, user.get("authCode").getAsString());
            JsonObject result = new JsonObject();
            for (String key : new String[]{"userId", "token", "appUserId", "authCode"}) {
                result.add(key, user.get(key));
            }
            return ok(result(result));
        });
    }

    private static JsonObject program(JsonObject user) {
        JsonObject program = new JsonObject();
        program.addProperty("programStatus", user.has("programEndDate") ? "ENDING" : "ACTIVE");
        program.addProperty("tagStatus", StandInServer.table(VEHICLE_LINKS).values().stream()
                .anyMatch(l -> ((JsonObject) l).get("appUserId").equals(user.get("appUserId"))) ? "LINKED" : "NOT_LINKED");
        program.addProperty("driverType", user.has("processLead") && user.get("processLead").getAsBoolean() ? "LEAD" : "MAIN");
        program.addProperty("programType", "PHONE_ONLY");
        return program;
    }

    private interface UserCall {
        MockResponse call(JsonObject user) throws Exception;
    }

    private interface ClientCall {
        MockResponse call() throws Exception;
    }

    /** Calls made with the app's own Basic credentials (R.string.username/password). */
    private static MockResponse withClient(RecordedRequest r, ClientCall call) {
        String[] credentials = basic(r);
        if (credentials == null || credentials[0].isEmpty()) {
            return error(401, "Authorization required");
        }
        try {
            return call.call();
        } catch (Exception e) {
            return error(400, String.valueOf(e.getMessage()));
        }
    }

    /** Calls made for a signed-in user: Basic appUserId:token of a verified PIN. */
    private static MockResponse withUser(RecordedRequest r, UserCall call) {
        JsonObject user = gatewayUser(r);
        if (user == null) {
            return error(401, "The session is not valid");
        }
        try {
            return call.call(user);
        } catch (Exception e) {
            return error(400, String.valueOf(e.getMessage()));
        }
    }

    /** The verified user whose Basic appUserId:token the call carries, or null. */
    static JsonObject gatewayUser(RecordedRequest r) {
        String[] credentials = basic(r);
        if (credentials != null) {
            for (Object o : StandInServer.table(USERS).values()) {
                JsonObject user = (JsonObject) o;
                if (user.has("token") && credentials[0].equals(user.get("appUserId").getAsString())
                        && credentials[1].equals(user.get("token").getAsString())) {
                    return user;
                }
            }
        }
        return null;
    }

    private static String[] basic(RecordedRequest r) {
        String header = r.getHeader("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.ISO_8859_1);
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    private static JsonObject user(String phone) {
        return (JsonObject) StandInServer.table(USERS).get(phone);
    }

    private static JsonArray rows(String kind) {
        List<Object> values = new ArrayList<>(StandInServer.table(kind).values());
        JsonArray array = new JsonArray();
        for (Object v : values) {
            array.add(v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return array;
    }

    private static JsonObject body(RecordedRequest r) {
        String text = r.getBody().readUtf8();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static JsonObject copy(JsonObject o) {
        return o == null ? new JsonObject() : o.deepCopy();
    }

    private static JsonObject result(JsonElement result) {
        JsonObject o = new JsonObject();
        o.add("result", result);
        return o;
    }

    private static MockResponse ok(JsonElement body) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static MockResponse error(int code, String message) {
        JsonObject errorMessage = new JsonObject();
        errorMessage.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("errorMessage", errorMessage);
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json").setBody(o.toString());
    }
}
