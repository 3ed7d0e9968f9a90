/*
 * Backs sensorengine SdkVersions with a KeyValueStore, where each SDK name is a key and its
 * version string is the value.
 */
package com.talvario.sdk.internal.onecmt

import sensorengine.SdkVersions
import com.talvario.mobilesdk.core.internal.KeyValueStore

class SensorEngineSdkVersionsImpl(private val coreSdkVersions: KeyValueStore) : SdkVersions {
    override fun getSdkVersions(): Map<String, String> {
        return coreSdkVersions.getAll()
    }

    override fun registerSdk(sdkName: String, sdkVersion: String) {
        coreSdkVersions.put(sdkName, sdkVersion)
    }
}
