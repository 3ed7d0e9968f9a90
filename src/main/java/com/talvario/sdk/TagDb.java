package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.internal.types.LogChunkDesc;
import com.talvario.sdk.internal.types.TagConnectionRequest;
import com.talvario.sdk.internal.types.TagConnectionResponse;
import com.talvario.sdk.internal.types.TagSessionKey;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.types.TagSummary;
import com.talvario.sdk.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the SDK keeps per tag across runs: company id, blacklisting, battery, connection history,
 * the last register_tag_connection request and answer, and the session keys. One JSON record per
 * tag in private preferences.
 */
public class TagDb {
    private static final String TAG = "TagDb";
    private static final String PREFS = "cmt_tag_db";
    private static final String KEY_PREFIX = "tag_";
    private static final String KEY_CONNECTED = "connected_tag";
    private static TagDb instance;

    private final SharedPreferences prefs;

    static class TagRecord {
        String mac;
        Short companyId;
        long blacklistedUntil;
        int batteryLevel = -1;
        TagSummary summary;
        TagConnectionRequest serverRequest;
        TagConnectionResponse serverResponse;
        boolean serverResponseConfirmed;
        TagSessionKey primarySessionKey;
        TagSessionKey secondarySessionKey;
    }

    TagDb(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized TagDb get(Context context) {
        if (instance == null) {
            instance = new TagDb(context.getApplicationContext());
        }
        return instance;
    }

    private static String key(String mac) {
        return KEY_PREFIX + mac.toLowerCase(java.util.Locale.US);
    }

    private synchronized TagRecord load(String mac) {
        String json = prefs.getString(key(mac), null);
        TagRecord r = json != null ? GsonHelper.getGson().fromJson(json, TagRecord.class) : null;
        if (r == null) {
            r = new TagRecord();
            r.mac = mac.toLowerCase(java.util.Locale.US);
        }
        return r;
    }

    private synchronized void save(TagRecord r) {
        prefs.edit().putString(key(r.mac), GsonHelper.getGson().toJson(r)).apply();
    }

    /** -1 while the company id is unknown. */
    public synchronized short getCompanyId(String mac) {
        Short id = load(mac).companyId;
        return id != null ? id : -1;
    }

    /** 0 while the company id is unknown. */
    public synchronized short getTagCompanyId(String mac) {
        Short id = load(mac).companyId;
        return id != null ? id : 0;
    }

    public synchronized void setCompanyId(String mac, short companyId) {
        TagRecord r = load(mac);
        r.companyId = companyId;
        save(r);
    }

    public synchronized void blacklistTag(String mac, long seconds) {
        TagRecord r = load(mac);
        r.blacklistedUntil = Clock.now() + seconds * 1000L;
        save(r);
        CLog.i(TAG, "blacklistTag " + mac + " for " + seconds + " s");
    }

    public synchronized boolean isTagBlacklisted(String mac) {
        return Clock.now() < load(mac).blacklistedUntil;
    }

    public synchronized void setTagBatteryLevel(String mac, int batteryLevel) {
        TagRecord r = load(mac);
        r.batteryLevel = batteryLevel;
        save(r);
    }

    public synchronized void saveTagSessionKeys(String mac, TagSessionKey primary, TagSessionKey secondary) {
        TagRecord r = load(mac);
        r.primarySessionKey = primary;
        r.secondarySessionKey = secondary;
        save(r);
    }

    public synchronized void recordTagConnection(TagStatus status, long now) {
        TagRecord r = load(status.getTagMacAddress());
        TagSummary s = r.summary != null ? r.summary : new TagSummary();
        s.mac = r.mac;
        s.firmwareVersion = status.getCurrentFirmwareVersion();
        s.hardwareVersion = status.getHardwareVersion();
        s.lastConnectionTs = now;
        s.tagConnectionCount = status.getCountConnections();
        s.tripCount = status.getTripCount();
        r.summary = s;
        save(r);
        prefs.edit().putString(KEY_CONNECTED, r.mac).apply();
    }

    public synchronized void clearConnectedTags() {
        prefs.edit().remove(KEY_CONNECTED).apply();
    }

    public synchronized TagSummary getConnectedTag() {
        String mac = prefs.getString(KEY_CONNECTED, null);
        return mac != null ? getTagSummary(mac) : null;
    }

    public synchronized TagSummary getTagSummary(String mac) {
        if (mac == null) {
            return null;
        }
        TagRecord r = load(mac);
        if (r.summary == null) {
            return null;
        }
        TagSummary s = r.summary;
        s.batteryLevel = r.batteryLevel;
        s.isBlacklisted = isTagBlacklisted(mac);
        s.isConnected = r.mac.equals(prefs.getString(KEY_CONNECTED, null));
        return s;
    }

    public synchronized List<TagSummary> getTagSummaryList() {
        List<TagSummary> list = new ArrayList<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith(KEY_PREFIX)) {
                TagSummary s = getTagSummary(e.getKey().substring(KEY_PREFIX.length()));
                if (s != null) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    public synchronized void saveServerRequest(TagConnectionRequest request) {
        TagRecord r = load(request.getTagMacAddress());
        r.serverRequest = request;
        save(r);
    }

    public synchronized TagConnectionRequest loadServerRequest(String mac) {
        return load(mac).serverRequest;
    }

    public synchronized void saveServerResponse(String mac, boolean confirmed, TagConnectionResponse response) {
        TagRecord r = load(mac);
        r.serverResponse = response;
        r.serverResponseConfirmed = confirmed;
        save(r);
    }

    /**
     * Missing chunks come back with their read position at their start.
     */
    public synchronized TagConnectionResponse loadServerResponse(String mac) {
        TagConnectionResponse response = load(mac).serverResponse;
        if (response != null && response.getMissingLogChunks() != null) {
            for (LogChunkDesc chunk : response.getMissingLogChunks()) {
                chunk.currentOffset = chunk.startOffset;
            }
        }
        return response;
    }

    public synchronized void recordPulledMissingChunk(String mac, LogChunkDesc desc) {
        TagRecord r = load(mac);
        if (r.serverResponse == null || r.serverResponse.getMissingLogChunks() == null) {
            return;
        }
        List<LogChunkDesc> remaining = new ArrayList<>();
        for (LogChunkDesc chunk : r.serverResponse.getMissingLogChunks()) {
            if (chunk.startOffset != desc.startOffset || chunk.length != desc.length) {
                remaining.add(chunk);
            }
        }
        TagConnectionResponse old = r.serverResponse;
        r.serverResponse = new TagConnectionResponse(old.getDesiredFirmwareVersion(), old.getDesiredFirmwareImage(),
                old.getDesiredFirmwareCrc(), old.getDesiredFirmwareCmac(), old.getDesiredFirmwareDeliberateAbortCount(),
                remaining, old.getInstructions(), old.getSessionKey(), old.getSessionKeyHash());
        save(r);
    }

    public synchronized void clearServerInstructions(String mac) {
        TagRecord r = load(mac);
        TagConnectionResponse old = r.serverResponse;
        if (old == null) {
            return;
        }
        r.serverResponse = new TagConnectionResponse(old.getDesiredFirmwareVersion(), old.getDesiredFirmwareImage(),
                old.getDesiredFirmwareCrc(), old.getDesiredFirmwareCmac(), old.getDesiredFirmwareDeliberateAbortCount(),
                old.getMissingLogChunks(), null, old.getSessionKey(), old.getSessionKeyHash());
        save(r);
    }

    public synchronized void clearServerState(String mac) {
        TagRecord r = load(mac);
        r.serverRequest = null;
        r.serverResponse = null;
        r.serverResponseConfirmed = false;
        save(r);
    }

    public synchronized void clearDatabase() {
        prefs.edit().clear().apply();
    }
}
