package com.talvario.sdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One kind of device a BT4 scan looks for (tags or stolen-vehicle beacons): the 16-byte beacon
 * UUIDs it matches and the handler its matches go to. Like the other BT4 callbacks it keeps the
 * first record per device address and delivers them all on flush.
 */
class ScanSource {
    final String name;
    final TagHandler handler;
    final List<byte[]> uuids;
    private final Map<String, BtScanRecord> recordsByAddress = new HashMap<>();

    ScanSource(String name, TagHandler handler, List<byte[]> uuids) {
        this.name = name;
        this.handler = handler;
        this.uuids = uuids;
    }

    synchronized void onMatch(BtScanRecord record) {
        if (!recordsByAddress.containsKey(record.getTagMacAddress())) {
            recordsByAddress.put(record.getTagMacAddress(), record);
        }
    }

    synchronized void flush() {
        for (BtScanRecord record : recordsByAddress.values()) {
            handler.handleTag(record);
        }
    }

    @Override
    public String toString() {
        return "ScanSource{" + name + ", uuids=" + uuids.size() + "}";
    }
}
