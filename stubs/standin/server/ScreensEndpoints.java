/*
 * Stand-in endpoints of the gateway's additional-driver service (SecondaryDriverApi on
 * R.string.base_url), which cannot be had here. Calls must carry the Basic appUserId:token of a
 * user verified through DataEndpoints' PIN. The user's vehicles are the ones the app linked through
 * the gateway's associate call (DataEndpoints.VEHICLE_LINKS); the additional drivers the app adds are
 * kept per user in ADDITIONAL_DRIVERS (an edit names the driver by legalRef), and a vehicle given to
 * a driver is no longer available.
 * The partner variant's additional driver (its /vd/ URL strings in res/values/screens.xml) is one
 * per user, kept in PARTNER_DRIVERS: added by name (and the phone number, if sent), listed, and
 * removed when the name and number sent are the ones kept.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class ScreensEndpoints {
    /** appUserId + "/" + entity number -> the driver as the app sent it (JsonObject). */
    public static final String ADDITIONAL_DRIVERS = "vd_additional_drivers";
    private static final String AD = "/vitalitydriveservices/restful-services/additional-driver/app/";
    /** appUserId -> the partner variant's additional driver (firstName, id, cellphoneNumber). */
    public static final String PARTNER_DRIVERS = "vd_partner_drivers";

    private interface UserCall {
        MockResponse call(JsonObject user, RecordedRequest request) throws Exception;
    }

    private ScreensEndpoints() {
    }

    public static void register() {
        StandInServer.route("GET", AD + "retrieve-additional-drivers", (r, p) -> withUser(r, ScreensEndpoints::drivers));
        StandInServer.route("GET", AD + "retrieve-available-vehicles", (r, p) -> withUser(r, (u, q) -> ok(vehicles(u))));
        StandInServer.route("GET", AD + "program/status", (r, p) -> withUser(r, ScreensEndpoints::programStatus));
        StandInServer.route("POST", AD + "add-additional-driver", (r, p) -> withUser(r, (u, q) -> save(u, body(q), true)));
        StandInServer.route("POST", AD + "edit-additional-driver", (r, p) -> withUser(r, (u, q) -> save(u, body(q), false)));
        StandInServer.route("POST", AD + "view-additional-driver", (r, p) -> withUser(r, ScreensEndpoints::view));
        StandInServer.route("POST", AD + "remove-additional-driver", (r, p) -> withUser(r, (u, q) -> {
            Object removed = StandInServer.table(ADDITIONAL_DRIVERS).remove(key(u, body(q).get("entityNo").getAsInt()));
            return removed == null ? error(404, "No such driver") : ok(new JsonObject());
        }));
        StandInServer.route("GET", "/vd/get_additional_drivers", (r, p) -> withUser(r, ScreensEndpoints::partnerDrivers));
        StandInServer.route("POST", "/vd/add_driver", (r, p) -> withUser(r, ScreensEndpoints::addPartnerDriver));
        StandInServer.route("POST", "/vd/remove_additional_driver", (r, p) -> withUser(r, ScreensEndpoints::removePartnerDriver));
    }

    private static MockResponse partnerDrivers(JsonObject user, RecordedRequest request) {
        JsonArray profiles = new JsonArray();
        JsonObject driver = (JsonObject) StandInServer.table(PARTNER_DRIVERS).get(user.get("appUserId").getAsString());
        if (driver != null) {
            profiles.add(driver);
        }
        JsonObject result = new JsonObject();
        result.add("driverProfiles", profiles);
        JsonObject o = new JsonObject();
        o.add("result", result);
        return ok(o);
    }

    private static MockResponse addPartnerDriver(JsonObject user, RecordedRequest request) {
        JsonObject sent = body(request);
        if (!sent.has("firstName") || sent.get("firstName").getAsString().isEmpty()) {
            return error(400, "firstName is required");
        }
        Map<String, Object> table = StandInServer.table(PARTNER_DRIVERS);
        String appUserId = user.get("appUserId").getAsString();
        if (table.containsKey(appUserId)) {
            return error(409, "An additional driver is already registered");
        }
        JsonObject driver = new JsonObject();
        driver.add("firstName", sent.get("firstName"));
        driver.addProperty("id", Math.abs((appUserId + "/" + sent.get("firstName").getAsString()).hashCode()));
        if (sent.has("cellPhoneNumber")) {
            driver.add("cellphoneNumber", sent.get("cellPhoneNumber"));
        }
        table.put(appUserId, driver);
        return ok(new JsonObject());
    }

    private static MockResponse removePartnerDriver(JsonObject user, RecordedRequest request) {
        JsonObject sent = body(request);
        Map<String, Object> table = StandInServer.table(PARTNER_DRIVERS);
        String appUserId = user.get("appUserId").getAsString();
        JsonObject driver = (JsonObject) table.get(appUserId);
        if (driver == null || !driver.get("firstName").equals(sent.get("firstName"))
                || (driver.has("cellphoneNumber") && !driver.get("cellphoneNumber").equals(sent.get("cellPhoneNumber")))) {
            return error(404, "No such driver");
        }
        table.remove(appUserId);
        return ok(new JsonObject());
    }

    private static MockResponse drivers(JsonObject user, RecordedRequest request) {
        JsonArray rows = new JsonArray();
        for (JsonObject driver : driversOf(user)) {
            JsonObject row = new JsonObject();
            row.add("entityNo", driver.get("entityNo"));
            row.add("firstName", driver.get("firstName"));
            row.add("lastName", driver.get("lastName"));
            JsonArray vehicles = new JsonArray();
            for (JsonElement v : vehicles(user)) {
                if (drives(driver, v.getAsJsonObject().get("vehicleId").getAsInt())) {
                    JsonObject makeModel = new JsonObject();
                    makeModel.add("vehicleMake", v.getAsJsonObject().get("make"));
                    makeModel.add("vehicleModel", v.getAsJsonObject().get("reg"));
                    vehicles.add(makeModel);
                }
            }
            row.add("vehicles", vehicles);
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("text", rows.size() + " additional drivers");
        o.add("additionalDrivers", rows);
        return ok(o);
    }

    /** The vehicles linked to the user's tags; one given to an additional driver is not available. */
    private static JsonArray vehicles(JsonObject user) {
        JsonArray out = new JsonArray();
        String appUserId = user.get("appUserId").getAsString();
        for (Object o : StandInServer.table(DataEndpoints.VEHICLE_LINKS).values()) {
            JsonObject link = (JsonObject) o;
            if (!appUserId.equals(link.get("appUserId").getAsString()) || !link.has("vehicleRef")) {
                continue;
            }
            String reg = link.get("vehicleRef").getAsString();
            int vehicleId = Math.abs(reg.hashCode() % 100000);
            boolean taken = false;
            for (JsonObject driver : driversOf(user)) {
                taken |= drives(driver, vehicleId);
            }
            JsonObject v = new JsonObject();
            v.addProperty("vehicleId", vehicleId);
            v.addProperty("make", link.get("tagMacAddress").getAsString());
            v.addProperty("reg", reg);
            v.addProperty("available", !taken);
            out.add(v);
        }
        return out;
    }

    private static MockResponse programStatus(JsonObject user, RecordedRequest request) {
        JsonObject o = new JsonObject();
        o.addProperty("programStatus", user.has("programType") ? user.get("programType").getAsString() : "");
        o.addProperty("tagStatus", vehicles(user).size() > 0 ? "LINKED" : "NOT_LINKED");
        o.addProperty("driverType", user.has("driverType") ? user.get("driverType").getAsString() : "");
        return ok(o);
    }

    private static MockResponse save(JsonObject user, JsonObject driver, boolean add) {
        if (!driver.has("firstName") || !driver.has("lastName") || !driver.has("vehicleNo")) {
            return error(400, "firstName, lastName and vehicleNo are required");
        }
        Map<String, Object> table = StandInServer.table(ADDITIONAL_DRIVERS);
        int entityNo;
        if (add) {
            entityNo = 1;
            for (JsonObject d : driversOf(user)) {
                entityNo = Math.max(entityNo, d.get("entityNo").getAsInt() + 1);
            }
        } else {
            entityNo = -1;
            for (JsonObject d : driversOf(user)) {
                if (d.get("legalRef").equals(driver.get("legalRef"))) {
                    entityNo = d.get("entityNo").getAsInt();
                }
            }
            if (entityNo < 0) {
                return error(404, "No such driver");
            }
        }
        driver.addProperty("entityNo", entityNo);
        table.put(key(user, entityNo), driver);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return ok(o);
    }

    private static MockResponse view(JsonObject user, RecordedRequest request) {
        JsonObject driver = (JsonObject) StandInServer.table(ADDITIONAL_DRIVERS).get(key(user, body(request).get("entityNo").getAsInt()));
        if (driver == null) {
            return error(404, "No such driver");
        }
        JsonObject o = new JsonObject();
        o.add("entityNumber", driver.get("entityNo"));
        o.add("firstName", driver.get("firstName"));
        o.add("lastName", driver.get("lastName"));
        o.add("legalRef", driver.get("legalRef"));
        o.add("mobileNo", driver.get("telephoneNo"));
        o.add("email", driver.get("emailAddress"));
        JsonArray selected = new JsonArray();
        for (JsonElement v : vehicles(user)) {
            if (drives(driver, v.getAsJsonObject().get("vehicleId").getAsInt())) {
                selected.add(v);
            }
        }
        o.add("selectedVehicles", selected);
        o.addProperty("legalEntity", false);
        return ok(o);
    }

    private static boolean drives(JsonObject driver, int vehicleId) {
        if (driver.has("vehicleNo")) {
            for (JsonElement v : driver.getAsJsonArray("vehicleNo")) {
                if (v.getAsInt() == vehicleId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<JsonObject> driversOf(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        String prefix = user.get("appUserId").getAsString() + "/";
        for (Map.Entry<String, Object> e : StandInServer.table(ADDITIONAL_DRIVERS).entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                out.add((JsonObject) e.getValue());
            }
        }
        return out;
    }

    private static String key(JsonObject user, int entityNo) {
        return user.get("appUserId").getAsString() + "/" + entityNo;
    }

    /** Calls made for a signed-in user: Basic appUserId:token of a verified PIN. */
    private static MockResponse withUser(RecordedRequest r, UserCall call) throws Exception {
        JsonObject user = DataEndpoints.gatewayUser(r);
        return user == null ? error(401, "The session is not valid") : call.call(user, r);
    }

    private static JsonObject body(RecordedRequest r) {
        String text = r.getBody().readUtf8();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static MockResponse ok(JsonElement body) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static MockResponse error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json").setBody(o.toString());
    }
}
