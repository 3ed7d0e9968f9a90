/*
 * Timeline entry for an amount with an optional total, used for both the memory and storage
 * timelines.
 */
package com.instabug.library.device.timeline;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemoryEntry extends TimelineEntry {

    private long value = 0;
    private long total = 0;

    public MemoryEntry(long value) {
        this.value = value;
    }

    public static ConcurrentLinkedQueue<TimelineEntry> parseList(JSONArray json) throws JSONException {
        ConcurrentLinkedQueue<TimelineEntry> entries = new ConcurrentLinkedQueue<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject object = json.getJSONObject(i);
            MemoryEntry entry = new MemoryEntry(object.getLong("v"));
            // toJson omits a total of zero or less, so a zero total and an absent one read back
            // the same way, as 0.
            if (object.has("total"))
                entry.total = object.getLong("total");
            // t is required here, so an entry without it fails the whole parse with JSONException.
            entry.setTimestamp(object.getDouble("t"));
            entries.add(entry);
        }
        return entries;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = buildJson(value);
        if (total > 0) json.put("total", total);
        return json;
    }

    public MemoryEntry(long value, long total) {
        this.value = value;
        this.total = total;
    }
}
