package com.talvario.sdk.types;

/**
 * The phone's battery as drive detection sees it.
 */
public enum BatteryState {
    OK, LOW, POWER_SAVE
}
