/*
 * Timeline entry holding an orientation label, written through the shared buildJson as v and read
 * back from v by DeviceStateHistory.fromJson.
 */
package com.instabug.library.device.timeline;

import org.json.JSONException;
import org.json.JSONObject;

public class OrientationEntry extends TimelineEntry {

    private String orientation;

    public OrientationEntry(String orientation) {
        this.orientation = orientation;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        return buildJson(orientation);
    }
}
