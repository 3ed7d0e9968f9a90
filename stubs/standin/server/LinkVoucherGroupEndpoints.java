/*
 * Stand-in endpoints, which cannot be had here, for the sensor-linking, voucher and family-group screens.
 * App server (R.string.cmt_endpoint, signed-in session): set_vehicle_cellular_tag links a drive-view tag
 * (its MAC address and 16-character activation code) to one of the session's vehicles (table "vehicles")
 * and keeps the link in "cellular_tags" by MAC address; a tag linked to another account's vehicle is refused.
 * Gateway (R.string.base_url, a user verified through DataEndpoints' PIN): R.string.get_rewards answers the
 * user's rewards (table "vd_rewards", by mobile number), R.string.get_vouchers lists a reward's vouchers on
 * offer (DataEndpoints' "vd_vouchers") and R.string.issue issues one (once per reward, kept in
 * "vd_issued_vouchers" with its redemption link; the reward is then claimed, with the voucher);
 * rewards/summary sums the wallet (MoreScreensEndpoints) and the claims; history/vouchers answers the user's claimed
 * vouchers (table "vd_claimed_vouchers", by mobile number) grouped by the month they were claimed in;
 * phone-only/order orders the user one sensor (kept in "vd_sensor_orders" by app user id).
 * /api/v1/ (DataEndpoints): every account is an app user; a posted group belongs to the session's user,
 * who becomes its ADMIN member, and links to its creator and memberships; a posted membership links to
 * its user and group.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class LinkVoucherGroupEndpoints {
    public static final String CELLULAR_TAGS = "cellular_tags";
    public static final String CLAIMED_VOUCHERS = "vd_claimed_vouchers";
    public static final String SENSOR_ORDERS = "vd_sensor_orders";
    public static final String REWARDS = "vd_rewards";
    private static final int CLAIMED = 7;
    private static final String API_V1 = DataEndpoints.API_V1;

    private LinkVoucherGroupEndpoints() {
    }

    public static void register() {
        StandInServer.route("POST", "/mobile/v3/set_vehicle_cellular_tag", (r, p) -> {
            String account = SdkEndpoints.sessionUser(r);
            if (account == null) {
                return SdkEndpoints.error(401, 10, "Session expired");
            }
            JsonObject request = SdkEndpoints.body(r);
            String mac = request.get("tag_mac_address").getAsString();
            String code = request.get("activation_code").getAsString();
            Map<?, ?> vehicles = (Map<?, ?>) StandInServer.table("vehicles").get(account);
            JsonObject vehicle = vehicles == null ? null : (JsonObject) vehicles.get(request.get("short_vehicle_id").getAsString());
            if (vehicle == null) {
                return SdkEndpoints.error(400, 7, "Vehicle not found");
            }
            if (!mac.matches("([0-9A-Z]{2}:){5}[0-9A-Z]{2}") || !code.matches("[0-9a-z]{16}")) {
                return SdkEndpoints.error(400, 8, "Invalid tag or activation code");
            }
            JsonObject held = (JsonObject) StandInServer.table(CELLULAR_TAGS).get(mac);
            if (held != null && !held.get("account").getAsString().equals(account)) {
                return SdkEndpoints.error(400, 8, "The tag is linked to another account");
            }
            JsonObject link = new JsonObject();
            link.addProperty("account", account);
            link.addProperty("short_vehicle_id", vehicle.get("short_vehicle_id").getAsInt());
            link.addProperty("tag_mac_address", mac);
            link.addProperty("activation_code", code);
            StandInServer.table(CELLULAR_TAGS).put(mac, link);
            vehicle.addProperty("tag_mac_address", mac);
            JsonObject response = new JsonObject();
            response.add("short_vehicle_id", link.get("short_vehicle_id"));
            response.addProperty("tag_mac_address", mac);
            return SdkEndpoints.json(200, response);
        });
        StandInServer.route("POST", "/vd/get_rewards", (r, p) -> withGatewayUser(r, u -> {
            JsonObject program = new JsonObject();
            program.addProperty("programNo", 1);
            JsonArray rewards = (JsonArray) StandInServer.table(REWARDS).get(u.get("cellphoneNumber").getAsString());
            program.add("current", rewards == null ? new JsonArray() : rewards);
            JsonArray result = new JsonArray();
            result.add(program);
            return result(result);
        }));
        StandInServer.route("POST", "/vd/get_vouchers", (r, p) -> withGatewayUser(r, u -> {
            String rewardNo = SdkEndpoints.body(r).get("rewardNo").getAsString();
            JsonArray offered = new JsonArray();
            if (!StandInServer.table(DataEndpoints.ISSUED_VOUCHERS).containsKey(rewardNo)) {
                for (Object o : StandInServer.table(DataEndpoints.VOUCHERS).values()) {
                    if (rewardNo.equals(((JsonObject) o).get("rewardNo").getAsString())) {
                        offered.add((JsonObject) o);
                    }
                }
            }
            return result(offered);
        }));
        StandInServer.route("POST", "/vd/issue", (r, p) -> withGatewayUser(r, u -> {
            JsonObject request = SdkEndpoints.body(r);
            String rewardNo = request.get("rewardNo").getAsString();
            JsonObject voucher = (JsonObject) StandInServer.table(DataEndpoints.VOUCHERS).get(request.get("voucherCd").getAsString());
            if (voucher == null || !rewardNo.equals(voucher.get("rewardNo").getAsString())) {
                return SdkEndpoints.error(404, 8, "The voucher is not offered for this reward");
            }
            if (StandInServer.table(DataEndpoints.ISSUED_VOUCHERS).containsKey(rewardNo)) {
                return SdkEndpoints.error(400, 8, "The reward has been claimed already");
            }
            JsonObject issued = voucher.deepCopy();
            issued.addProperty("dateClaimed", OffsetDateTime.now(ZoneOffset.UTC).toString());
            issued.addProperty("redemptionUrl", StandInServer.baseUrl() + "vouchers/" + UUID.randomUUID());
            issued.addProperty("appUserId", u.get("appUserId").getAsString());
            StandInServer.table(DataEndpoints.ISSUED_VOUCHERS).put(rewardNo, issued);
            JsonArray rewards = (JsonArray) StandInServer.table(REWARDS).get(u.get("cellphoneNumber").getAsString());
            for (JsonElement reward : rewards == null ? new JsonArray() : rewards) {
                if (rewardNo.equals(reward.getAsJsonObject().get("rewardNo").getAsString())) {
                    reward.getAsJsonObject().addProperty("statusCd", CLAIMED);
                    reward.getAsJsonObject().add("voucherDetails", issued);
                }
            }
            JsonArray result = new JsonArray();
            result.add(issued);
            return result(result);
        }));
        StandInServer.route("POST", "/drive-services/rest/phone-only/order", (r, p) -> withGatewayUser(r, u -> {
            String appUserId = u.get("appUserId").getAsString();
            if (StandInServer.table(SENSOR_ORDERS).containsKey(appUserId)) {
                return SdkEndpoints.error(400, 8, "A sensor has been ordered already");
            }
            JsonObject order = new JsonObject();
            order.addProperty("description", "Sensor ordered for " + u.get("cellphoneNumber").getAsString());
            order.addProperty("sensorOrdered", true);
            StandInServer.table(SENSOR_ORDERS).put(appUserId, order);
            JsonArray orders = new JsonArray();
            orders.add(order);
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(orders.toString());
        }));
        StandInServer.route("GET", "/vb_activerewardsintegrationservices/restful-services/rewards/summary", (r, p) -> withGatewayUser(r, u -> {
            String mobile = u.get("cellphoneNumber").getAsString();
            JsonObject wallet = (JsonObject) StandInServer.table(MoreScreensEndpoints.WALLET).get(mobile);
            JsonArray claimed = (JsonArray) StandInServer.table(CLAIMED_VOUCHERS).get(mobile);
            int balance = wallet == null ? 0 : wallet.get("currentBalance").getAsInt();
            int spent = 0;
            String from = OffsetDateTime.now(ZoneOffset.UTC).toString();
            for (JsonElement e : claimed == null ? new JsonArray() : claimed) {
                spent += e.getAsJsonObject().get("amount").getAsInt();
                String date = e.getAsJsonObject().get("dateClaimed").getAsString();
                from = OffsetDateTime.parse(date).isBefore(OffsetDateTime.parse(from)) ? date : from;
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("currentBalance", balance);
            summary.addProperty("totalSpent", spent);
            summary.addProperty("totalEarned", balance + spent);
            summary.addProperty("expiredBalance", wallet == null || !wallet.has("expiringBalance") ? 0 : wallet.get("expiringBalance").getAsInt());
            summary.addProperty("summaryFromDate", from);
            return SdkEndpoints.json(200, summary);
        }));
        StandInServer.route("GET", "/vb_activerewardsintegrationservices/restful-services/history/vouchers", (r, p) -> withGatewayUser(r, u -> {
            Map<YearMonth, JsonArray> months = new TreeMap<>();
            JsonArray claimed = (JsonArray) StandInServer.table(CLAIMED_VOUCHERS).get(u.get("cellphoneNumber").getAsString());
            for (JsonElement e : claimed == null ? new JsonArray() : claimed) {
                YearMonth month = YearMonth.from(OffsetDateTime.parse(e.getAsJsonObject().get("dateClaimed").getAsString()));
                months.computeIfAbsent(month, m -> new JsonArray()).add(e);
            }
            JsonArray monthly = new JsonArray();
            for (Map.Entry<YearMonth, JsonArray> month : months.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("startDate", month.getKey().atDay(1).atStartOfDay().atOffset(ZoneOffset.UTC).toString());
                row.addProperty("endDate", month.getKey().atEndOfMonth().atStartOfDay().atOffset(ZoneOffset.UTC).toString());
                row.add("vouchers", month.getValue());
                monthly.add(row);
            }
            JsonObject response = new JsonObject();
            response.add("monthlyVouchers", monthly);
            return SdkEndpoints.json(200, response);
        }));
    }

    /** Before DataEndpoints answers an /api/v1/ collection: every account the server knows is an app user. */
    static void appUsers(String collection) {
        if (collection.equals("appusers")) {
            for (String account : StandInServer.table("users").keySet()) {
                DataEndpoints.me(account);
            }
        }
    }

    /** A posted group or membership, as DataEndpoints keeps it: the links and rows its readers follow. */
    static void posted(String collection, JsonObject created, String account) {
        JsonObject links = created.getAsJsonObject("_links");
        if (collection.equals("groups")) {
            int creator = DataEndpoints.me(account).get("id").getAsInt();
            created.addProperty("create_user_id", creator);
            links.addProperty("create_user", API_V1 + "appusers/" + creator + "/");
            links.addProperty("memberships", API_V1 + "usergroups/?group_id=" + created.get("id").getAsInt());
            JsonObject admin = new JsonObject();
            admin.addProperty("user_id", creator);
            admin.add("group_id", created.get("id"));
            admin.addProperty("membership_status", "ADMIN");
            Map<String, Object> memberships = StandInServer.table("api_v1:usergroups");
            int id = memberships.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1;
            admin.addProperty("id", id);
            admin.add("_links", new JsonObject());
            admin.getAsJsonObject("_links").addProperty("self", API_V1 + "usergroups/" + id + "/");
            posted("usergroups", admin, account);
            memberships.put(String.valueOf(id), admin);
        } else if (collection.equals("usergroups")) {
            links.addProperty("user", API_V1 + "appusers/" + created.get("user_id").getAsInt() + "/");
            links.addProperty("group", API_V1 + "groups/" + created.get("group_id").getAsInt() + "/");
        }
    }

    private interface UserCall {
        MockResponse call(JsonObject user) throws Exception;
    }

    /** The gateway user whose Basic appUserId:token the call carries. */
    private static MockResponse withGatewayUser(RecordedRequest r, UserCall call) throws Exception {
        JsonObject user = DataEndpoints.gatewayUser(r);
        return user == null ? SdkEndpoints.error(401, 10, "The session is not valid") : call.call(user);
    }

    private static MockResponse result(JsonArray rows) {
        JsonObject response = new JsonObject();
        response.add("result", rows);
        return SdkEndpoints.json(200, response);
    }
}
