/*
 * Collects service-beacon advertisements from a legacy LE scan, keeping one record per device
 * address, and hands every collected record to the tag handler on flush. A beacon is recognized by
 * a fixed hex prefix followed by the advertiser's own address within the advertised data.
 */
package com.talvario.sdk;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.util.StringUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class BtScan4ServiceBeaconCallback extends BtScanCallback {
    private final List<Short> companyIds;
    private final TagHandler tagHandler;
    /**
     * The map is keyed by the uppercase address, and the first record seen for an address wins.
     * Flush does not clear the map, so each flush delivers the same records again.
     */
    private final Map<String,BtScanRecord> recordsByAddress = new HashMap<>();

    public BtScan4ServiceBeaconCallback(List<Short> companyIds, TagHandler tagHandler) {
        this.companyIds = companyIds;
        this.tagHandler = tagHandler;
    }

    @Override
    public void flush() {
        for (BtScanRecord rec: recordsByAddress.values()) {
            tagHandler.handleTag(rec);
        }
    }

    @Override
    public void onLeScan(CmtBluetoothDevice bluetoothDevice, int rssi, byte[] manufacturerData) {
        if (bluetoothDevice != null && manufacturerData != null) {
            // Uppercased to compare against the hex text, whose prefix is written in uppercase.
            String address = bluetoothDevice.getAddress().toUpperCase(Locale.US);
            String dataStr = StringUtils.getHex(manufacturerData, ":");
            // service beacon prefix, followed by the device address
            String prefix = "02:01:06:03:02:0D:B1:0F:16:0D:B1:33:3E:15:DD:";
            if (dataStr.startsWith(prefix + address)) {
                short companyId = TagUtils.getCompanyIdFromBeacon(manufacturerData);
                // A company id of 0 is accepted regardless of the list; a nonzero id must appear
                // in companyIds.
                if (companyId != 0 && !companyIds.contains(companyId)) {
                    return; // not our company
                }
                if (recordsByAddress.containsKey(address)) {
                    return; // we already know this tag
                }
                CLog.d("BtScan4ServiceBeaconCallback", "match " + address + " companyId=" + companyId);
                // The stored record uses the lowercased address, unlike the map key.
                recordsByAddress.put(address, new BtScanRecord(bluetoothDevice.getAddress().toLowerCase(Locale.US), manufacturerData, rssi, BtScanVersion.BT4));
            }
        }
    }

}
