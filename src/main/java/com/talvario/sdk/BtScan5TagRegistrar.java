/*
 * Wires up the tag scan: create builds a BtScan5Callback feeding the tag controller and a
 * BtScan5TagScanner using that callback, then hands both to the BtScanRegistrar base. The TAG type
 * lets scan failures toggle Bluetooth.
 */
package com.talvario.sdk;

class BtScan5TagRegistrar extends BtScanRegistrar {

    public BtScan5TagRegistrar(BtScan5Callback callback, BtScan5Scanner scanner) {
        super(callback, scanner);
    }

    public static BtScan5TagRegistrar create(CoreEnv env, TagEnv tagEnv) {
        BtScan5Callback callback = new BtScan5Callback(BtScanType.TAG, tagEnv.getTagController(), env.getInternalConfiguration());
        BtScan5TagScanner scanner = new BtScan5TagScanner(env, callback);
        return new BtScan5TagRegistrar(callback, scanner);
    }

    @Override
    public BtScanType getScanType() {
        return BtScanType.TAG;
    }

    @Override
    public String tag() {
        return "BtScan5TagRegistrar";
    }
}
