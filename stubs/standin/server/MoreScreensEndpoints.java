/*
 * Stand-in endpoints of the app server (R.string.cmt_endpoint) for the rewards, profile, settings,
 * help and panic screens, which cannot be had here. Calls need a signed-in session (SdkEndpoints).
 * Rewards: table "rewards_catalog" holds the catalog (key "catalog": catalogName and brands, each
 * brand's items with their utid, value type and face/min/max values), "rewards_balance" each
 * account's balance; get_rewards_spec_v2 answers the catalog, get_rewards_balance_v2 the balance,
 * and claim_reward_v2 (reward_name = the item's utid) takes a value the item allows from the balance
 * and keeps the claim in "rewards_claims".
 * Impact alerts (the gateway's insure-app alert service, R.string.base_url): user-selection-on-alert
 * takes the alert service's own client (Basic INSUREAPPUSER) and keeps the alert the app reports in
 * "impact_alerts" by impactId.
 * Wallet (the gateway's active-rewards vouchers, for a user verified through DataEndpoints' PIN):
 * table "vd_wallet" holds each user's wallet by mobile number (currentBalance and the vouchers on
 * offer); vouchers/available answers it, and vouchers/{voucherCd} claims a selectable, unlocked
 * voucher the balance covers: the amount is taken from the balance and the voucher leaves the offer
 * with its claim date and a serial number.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class MoreScreensEndpoints {
    public static final String CATALOG = "rewards_catalog";
    public static final String BALANCE = "rewards_balance";
    public static final String CLAIMS = "rewards_claims";
    public static final String IMPACT_ALERTS = "impact_alerts";
    public static final String WALLET = "vd_wallet";
    private static final String VOUCHERS = "/vb_activerewardsintegrationservices/restful-services/vouchers/";
    private static final String V3 = "/mobile/v3/";

    private interface SessionCall {
        MockResponse call(String account, RecordedRequest request) throws Exception;
    }

    private MoreScreensEndpoints() {
    }

    public static void register() {
        StandInServer.route("GET", V3 + "get_rewards_spec_v2", (r, p) -> withSession(r, (a, q) -> {
            JsonObject catalog = (JsonObject) StandInServer.table(CATALOG).get("catalog");
            return SdkEndpoints.json(200, catalog == null ? new JsonObject() : catalog);
        }));
        StandInServer.route("GET", V3 + "get_rewards_balance_v2", (r, p) -> withSession(r, (a, q) -> balance(a)));
        StandInServer.route("POST", V3 + "claim_reward_v2", (r, p) -> withSession(r, MoreScreensEndpoints::claim));
        StandInServer.route("POST", "/insure-app-inbound-integration/restful-services/insure-app-alert-service/user-selection-on-alert", (r, p) -> {
            String auth = r.getHeader("Authorization");
            String user = auth == null || !auth.startsWith("Basic ") ? ""
                    : new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.ISO_8859_1);
            if (!user.startsWith("INSUREAPPUSER:")) {
                return SdkEndpoints.error(401, 10, "Not authorised");
            }
            JsonObject alert = SdkEndpoints.body(r);
            StandInServer.table(IMPACT_ALERTS).put(alert.get("impactId").getAsString(), alert);
            return SdkEndpoints.json(200, new JsonObject());
        });
        StandInServer.route("GET", VOUCHERS + "available", (r, p) -> withGatewayUser(r, wallet -> SdkEndpoints.json(200, wallet)));
        StandInServer.route("POST", VOUCHERS, (r, p) -> withGatewayUser(r, wallet -> {
            int cd = Integer.parseInt(p.substring(VOUCHERS.length()));
            JsonArray vouchers = wallet.getAsJsonArray("vouchers");
            for (JsonElement e : vouchers) {
                JsonObject voucher = e.getAsJsonObject();
                if (voucher.get("voucherCd").getAsInt() != cd) {
                    continue;
                }
                int amount = voucher.get("amount").getAsInt();
                int balance = wallet.get("currentBalance").getAsInt();
                if (!voucher.get("selectable").getAsBoolean() || (voucher.has("locked") && voucher.get("locked").getAsBoolean()) || amount > balance) {
                    return SdkEndpoints.error(400, 8, "The voucher cannot be claimed");
                }
                wallet.addProperty("currentBalance", balance - amount);
                vouchers.remove(e);
                JsonObject claimed = voucher.deepCopy();
                claimed.addProperty("serialNo", java.util.UUID.randomUUID().toString());
                claimed.addProperty("dateClaimed", java.time.LocalDate.now().toString());
                claimed.addProperty("isEmpty", false);
                return SdkEndpoints.json(200, claimed);
            }
            return SdkEndpoints.error(404, 8, "No such voucher");
        }));
    }

    private interface WalletCall {
        MockResponse call(JsonObject wallet) throws Exception;
    }

    /** The wallet of the gateway user whose Basic appUserId:token the call carries. */
    private static MockResponse withGatewayUser(RecordedRequest r, WalletCall call) throws Exception {
        JsonObject user = DataEndpoints.gatewayUser(r);
        if (user == null) {
            return SdkEndpoints.error(401, 10, "The session is not valid");
        }
        JsonObject wallet = (JsonObject) StandInServer.table(WALLET).get(user.get("cellphoneNumber").getAsString());
        return wallet == null ? SdkEndpoints.error(404, 8, "No wallet") : call.call(wallet);
    }

    private static MockResponse claim(String account, RecordedRequest request) throws Exception {
        JsonObject claim = SdkEndpoints.body(request);
        JsonObject item = item(claim.get("reward_name").getAsString());
        float value = claim.get("value").getAsFloat();
        if (item == null) {
            return SdkEndpoints.error(404, 8, "No such reward");
        }
        boolean fixed = "FIXED_VALUE".equalsIgnoreCase(item.get("valueType").getAsString());
        if (fixed ? value != item.get("faceValue").getAsFloat()
                : value < item.get("minValue").getAsFloat() || value > item.get("maxValue").getAsFloat()) {
            return SdkEndpoints.error(400, 8, "The reward is not offered at this value");
        }
        float balance = (Float) StandInServer.table(BALANCE).getOrDefault(account, 0f);
        if (value > balance) {
            return SdkEndpoints.error(400, 8, "Insufficient balance");
        }
        StandInServer.table(BALANCE).put(account, balance - value);
        claim.addProperty("account", account);
        StandInServer.table(CLAIMS).put(account + "/" + StandInServer.table(CLAIMS).size(), claim);
        return balance(account);
    }

    private static JsonObject item(String utid) {
        JsonObject catalog = (JsonObject) StandInServer.table(CATALOG).get("catalog");
        if (catalog != null) {
            for (JsonElement brand : catalog.getAsJsonArray("brands")) {
                for (JsonElement item : brand.getAsJsonObject().getAsJsonArray("items")) {
                    if (utid.equals(item.getAsJsonObject().get("utid").getAsString())) {
                        return item.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static MockResponse balance(String account) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", (Float) StandInServer.table(BALANCE).getOrDefault(account, 0f));
        return SdkEndpoints.json(200, o);
    }

    private static MockResponse withSession(RecordedRequest r, SessionCall call) throws Exception {
        String account = SdkEndpoints.sessionUser(r);
        return account == null ? SdkEndpoints.error(401, 10, "Session expired") : call.call(account, r);
    }
}
