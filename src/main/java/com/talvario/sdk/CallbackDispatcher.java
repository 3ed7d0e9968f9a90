/*
 * Runnable that defers one callback. Its kind code picks what run() calls with the stored
 * argument: kind 0 hands a Location to a LocationBroadcastReceiver, and any other kind asks a tag
 * GATT callback to discover its tag service.
 */
package com.talvario.sdk;

import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.tuple.Location;

public final class CallbackDispatcher implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public CallbackDispatcher(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        Object arg = this.argument;
        switch (kind) {
            case 0: LocationBroadcastReceiver.deliverLocation(
                    (LocationBroadcastReceiver) target, (Location) arg); break;
            // Every nonzero kind lands here, so target and argument must then be a TagGattCallback
            // and a CmtBluetoothGatt, or the casts throw.
            default: ((VehicleTagLinker.TagGattCallback) target).discoverTagService(
                    (CmtBluetoothGatt) arg); break;
        }
    }
}
