/*
 * Reports whether the device is interactive, using the PowerManager obtained once from the context
 * at construction.
 */
package com.talvario.sdk;

import android.content.Context;
import android.os.PowerManager;

class PowerStateMonitor {

    private final PowerManager powerManager;

    public PowerStateMonitor(Context context) {
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public boolean isScreenOn() {
        return powerManager.isInteractive();
    }
}
