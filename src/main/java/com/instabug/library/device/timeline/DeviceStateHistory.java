/*
 * Collects five device-state timelines (battery, connectivity, orientation, memory, storage) plus
 * total storage, and converts them to and from JSON. Callers append through the add methods. copy
 * makes a snapshot keeping at most 30 battery, connectivity and orientation entries and 120 memory
 * and storage entries. buildReport respaces each timeline's timestamps, then writes each one
 * through timelineToJson as a {timeline: [...]} object, the shape fromJson reads back. keepLast
 * and normalizeTimes rewrite a ConcurrentLinkedQueue argument in place.
 */
package com.instabug.library.device.timeline;

import com.instabug.library.util.DeviceStateProvider;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceStateHistory implements Serializable {

    /**
     * Each timeline starts as an empty ConcurrentLinkedQueue; the add methods append, so entries
     * stay in insertion order, oldest first.
     */
    private Collection<TimelineEntry> batteryTimeline = new ConcurrentLinkedQueue<>();
    private Collection<TimelineEntry> connectivityTimeline = new ConcurrentLinkedQueue<>();
    private Collection<TimelineEntry> memoryTimeline = new ConcurrentLinkedQueue<>();
    private Collection<TimelineEntry> storageTimeline = new ConcurrentLinkedQueue<>();
    private Collection<TimelineEntry> orientationTimeline = new ConcurrentLinkedQueue<>();
    /**
     * Read on every construction, including the instances made by fromJson and copy; copy then
     * overwrites it, while fromJson keeps the freshly read value because the JSON total is never
     * read.
     */
    private long totalStorage = DeviceStateProvider.getTotalStorage();

    public static DeviceStateHistory fromJson(JSONObject json) {
        DeviceStateHistory deviceStateHistory = new DeviceStateHistory();

        // Sections are parsed in order battery, connectivity, orientation, memory, storage; on a
        // missing key or bad entry the trace is printed, sections already assigned stay and later
        // ones remain empty.
        try {
            JSONArray batteryJson = json.getJSONObject("battery").getJSONArray("timeline");
            ConcurrentLinkedQueue<TimelineEntry> batteryTimeline = new ConcurrentLinkedQueue<>();
            for (int i = 0; i < batteryJson.length(); i++) {
                JSONObject object = batteryJson.getJSONObject(i);
                // Battery entries are built inline: v is narrowed from double to float and plugged
                // is required.
                TimelineEntry entry = new BatteryEntry((float) object.getDouble("v"), object.getBoolean("plugged"));
                entry.setTimestamp(object.getDouble("t"));
                batteryTimeline.add(entry);
            }
            deviceStateHistory.batteryTimeline = batteryTimeline;

            deviceStateHistory.connectivityTimeline = ConnectivityEntry.parseList(json.getJSONObject("connectivity").getJSONArray("timeline"));


            JSONArray orientationJson = json.getJSONObject("orientation").getJSONArray("timeline");
            ConcurrentLinkedQueue<TimelineEntry> orientationTimeline = new ConcurrentLinkedQueue<>();
            for (int i = 0; i < orientationJson.length(); i++) {
                JSONObject object = orientationJson.getJSONObject(i);
                TimelineEntry entry = new OrientationEntry(object.getString("v"));
                entry.setTimestamp(object.getDouble("t"));
                orientationTimeline.add(entry);
            }
            deviceStateHistory.orientationTimeline = orientationTimeline;

            deviceStateHistory.memoryTimeline = MemoryEntry.parseList(json.getJSONObject("memory").getJSONArray("timeline"));
            // Storage uses the MemoryEntry format, so its optional per-entry total is read as
            // well.
            deviceStateHistory.storageTimeline = MemoryEntry.parseList(json.getJSONObject("storage").getJSONArray("timeline"));
        } catch (JSONException pE) {
            pE.printStackTrace();
        }

        return deviceStateHistory;
    }

    /**
     * Returns a new queue holding the last n entries, oldest first. A ConcurrentLinkedQueue
     * argument is used directly and trimmed to those same entries; other collections are copied
     * and left unchanged. Example: n = 3 with A..E polls A and B, moves C, D, E into result, then
     * refills the source with C, D, E.
     */
    public static ConcurrentLinkedQueue<TimelineEntry> keepLast(int n, Collection<TimelineEntry> queue) {
        ConcurrentLinkedQueue<TimelineEntry> result = new ConcurrentLinkedQueue<>();

        ConcurrentLinkedQueue<TimelineEntry> deque = queue instanceof ConcurrentLinkedQueue ? (ConcurrentLinkedQueue<TimelineEntry>) queue : new ConcurrentLinkedQueue<>(queue);

        // Fewer than n entries are returned as a copy without touching the source; exactly n still
        // goes through poll and refill, which leaves the source's contents as they were.
        if (deque.size() < n) {
            result.addAll(deque);
            return result;
        }
        while (deque.size() > n) {
            deque.poll();
        }
        // The loop count only bounds the polls; entries come out oldest first, and a null poll
        // ends the loop early.
        for (int i = n - 1; i >= 0; --i) {
            TimelineEntry record = deque.poll();
            if (record != null)
                result.add(record);
            else
                break;
        }
        // Refills the source with the kept entries; for a copied collection this only affects the
        // private copy.
        deque.clear();
        deque.addAll(result);
        return result;
    }

    public final void addBattery(float batteryLevel, boolean charging) {
        batteryTimeline.add(new BatteryEntry(batteryLevel, charging));
    }

    public final void addConnectivity(ConnectivityEntry entry) {
        connectivityTimeline.add(entry);
    }

    public final void addMemory(MemoryEntry entry) {
        memoryTimeline.add(entry);
    }

    public final void addOrientation(OrientationEntry entry) {
        orientationTimeline.add(entry);
    }


    /**
     * Wraps the entries' toJson output as {"timeline": [...]}, the shape fromJson and the
     * parseList helpers read; a toJson failure propagates to the caller.
     */
    public static JSONObject timelineToJson(Collection<TimelineEntry> timeline) throws JSONException {
        JSONObject result = new JSONObject();
        JSONArray entries = new JSONArray();
        ConcurrentLinkedQueue<TimelineEntry> queue = timeline instanceof ConcurrentLinkedQueue ? (ConcurrentLinkedQueue<TimelineEntry>) timeline : new ConcurrentLinkedQueue<>(timeline);
        for (TimelineEntry entry : queue) {
            if (entry != null) {
                entries.put(entry.toJson());
            }
        }
        result.put("timeline", entries);
        return result;
    }

    public final void addStorage(MemoryEntry entry) {
        storageTimeline.add(entry);
    }

    /**
     * Respaces all five timelines in place, so this object's stored timestamps are overwritten,
     * including those of entries shared with a history made by copy. On JSONException the trace is
     * printed and the keys added so far are returned.
     */
    public final JSONObject buildReport() {
        // The spacings match the caps used in copy: a full 30-entry timeline gets times 0 to 58
        // and a full 120-entry one 0 to 59.5.
        normalizeTimes(batteryTimeline, 30);
        normalizeTimes(connectivityTimeline, 30);
        normalizeTimes(orientationTimeline, 30);
        normalizeTimes(memoryTimeline, 120);
        normalizeTimes(storageTimeline, 120);

        JSONObject result = new JSONObject();
        try {
            // The storage object gets the total key added after its timeline is serialized.
            result
                    .put("version", 1)
                    .put("platform", "Android")
                    .put("battery", timelineToJson(batteryTimeline))
                    .put("orientation", timelineToJson(orientationTimeline))
                    .put("battery", timelineToJson(batteryTimeline))
                    .put("connectivity", timelineToJson(connectivityTimeline))
                    .put("memory", timelineToJson(memoryTimeline))
                    .put("storage", timelineToJson(storageTimeline).put("total", totalStorage));
        } catch (JSONException pE) {
            pE.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces each entry's timestamp with its index times 60 / invFreq, rounded to two decimals.
     * Example with invFreq 30: index 1 gives (1/30) * 60000 = 2000, /10.0 = 200, rounded 200, /100
     * = 2.0; index 2 gives 4.0. With invFreq 120 the step is 0.5.
     */
    public static void normalizeTimes(Collection<TimelineEntry> coll, float invFreq) {
        ConcurrentLinkedQueue<TimelineEntry> tmp = coll instanceof ConcurrentLinkedQueue ? (ConcurrentLinkedQueue<TimelineEntry>) coll : new ConcurrentLinkedQueue<>(coll);
        LinkedList<TimelineEntry> q = new LinkedList<>();
        int i = 0;
        for (TimelineEntry entry : tmp) {
            // The long cast truncates before rounding: index 1 with invFreq 7 gives 8571.43,
            // truncated to 8571, then 857.1 rounds to 857, so 8.57.
            double time = Math.round((long) ((i / invFreq) * 60000) / 10.0);
            time = time / 100;
            // A null entry still advances i, leaving a gap in the spacing, but is dropped from the
            // rewritten collection.
            if (entry != null) {
                entry.setTimestamp(time);
                q.add(entry);
            }
            i++;
        }
        // q is filled before clear, so iterating tmp, which may be coll itself, finishes first;
        // the entries are then written back in iteration order.
        coll.clear();
        coll.addAll(q);
    }

    /**
     * keepLast trims this history's own queues as a side effect, and the copy holds the same entry
     * objects, so a timestamp changed through one history shows in the other.
     */
    public final DeviceStateHistory copy() {
        DeviceStateHistory result = new DeviceStateHistory();
        result.batteryTimeline = keepLast(30, batteryTimeline);
        result.connectivityTimeline = keepLast(30, connectivityTimeline);
        result.orientationTimeline = keepLast(30, orientationTimeline);
        result.memoryTimeline = keepLast(120, memoryTimeline);
        result.storageTimeline = keepLast(120, storageTimeline);
        result.totalStorage = totalStorage;
        return result;
    }
}
