/*
 * Declares one abstract method that turns an SdkVersionRegistry into a KeyValueStore.
 */
package com.talvario.mobilesdk.core.internal;

public abstract class SettingsFactory {
    public abstract KeyValueStore createSettings(SdkVersionRegistry registry);
}
