/*
 * Wires up the SVR scan: create builds a BtScan5Callback feeding the SVR tag handler and a
 * BtScan5SvrScanner using that callback, then hands both to the BtScanRegistrar base. Its scan
 * failures never toggle Bluetooth, because the type is not TAG.
 */
package com.talvario.sdk;

class BtScan5SvrRegistrar extends BtScanRegistrar {

    public BtScan5SvrRegistrar(BtScan5Callback callback, BtScan5Scanner scanner) {
        super(callback, scanner);
    }

    public static BtScan5SvrRegistrar create(CoreEnv env, TagEnv tagEnv) {
        BtScan5Callback callback = new BtScan5Callback(BtScanType.SVR, tagEnv.getSvrTagHandler(), env.getInternalConfiguration());
        BtScan5SvrScanner scanner = new BtScan5SvrScanner(env, callback);
        return new BtScan5SvrRegistrar(callback, scanner);
    }

    @Override
    public BtScanType getScanType() {
        return BtScanType.SVR;
    }

    @Override
    public String tag() {
        return "BtScan5SvrRegistrar";
    }
}
