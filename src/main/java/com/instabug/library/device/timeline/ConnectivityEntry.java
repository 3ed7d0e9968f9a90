/*
 * Captures the device's network connection as a timeline entry, either by reading it from the
 * system ConnectivityManager or by rebuilding entries from the JSON that toJson writes.
 * fetchCurrent sets a type label and, on older Android versions, a name such as the WiFi SSID or
 * carrier. toJson writes the type as v and adds the name only when one was set, and parseList
 * mirrors this by reading name only when the key is present.
 */
package com.instabug.library.device.timeline;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.instabug.library.util.DeviceStateProvider;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectivityEntry extends TimelineEntry {

    private String type;
    private String name;

    /**
     * Reads each element's t as the timestamp and v as the type; a missing t or v throws
     * JSONException, so the whole list is abandoned.
     */
    public static ConcurrentLinkedQueue<TimelineEntry> parseList(JSONArray json) throws JSONException {
        ConcurrentLinkedQueue<TimelineEntry> entries = new ConcurrentLinkedQueue<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject object = json.getJSONObject(i);
            ConnectivityEntry entry = new ConnectivityEntry();
            entry.setTimestamp(object.getDouble("t"));
            entry.type = object.getString("v");
            if (object.has("name"))
                entry.name = object.getString("name");
            entries.add(entry);
        }
        return entries;
    }

    public static ConnectivityEntry fetchCurrent(Context context) {
        ConnectivityEntry entry = new ConnectivityEntry();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service the entry is reported as no_connection rather than left with a null
        // type.
        if (connectivityManager == null) {
            entry.type = "no_connection";
            return entry;
        }
        // On API 29 and later the type comes from the active network's transports; cellular is
        // tested before WiFi, so a network reporting both is labelled Cellular, and this path
        // never sets a name.
        if (Build.VERSION.SDK_INT >= 29) {
            Network n = connectivityManager.getActiveNetwork();
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(n);
            if (nc == null) {
                entry.type = "no_connection";
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                entry.type = "Cellular";
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                entry.type = "WiFi";
            } else {
                entry.type = "no_connection";
            }
        } else {
            // below android 10, fall back to the active NetworkInfo
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // An active network that is neither WiFi nor mobile leaves both type and name null.
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    entry.type = "WiFi";
                    entry.name = DeviceStateProvider.getWifiSSID(context);
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    entry.name = DeviceStateProvider.getCarrier(context);
                    // Mobile connections use the radio subtype name as the type instead of a fixed
                    // label.
                    entry.type = networkInfo.getSubtypeName();
                }
            } else {
                entry.type = "no_connection";
            }
        }
        return entry;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject result = buildJson(type);
        // Only the pre-API 29 path and parseList set name, so entries fetched on newer devices
        // carry just t and v.
        if (name != null)
            result.put("name", name);
        return result;
    }
}
