/*
 * Keeps SDK versions in memory by name; a repeated name overwrites.
 */
package com.talvario.mobilesdk.core.internal

internal class SdkVersionRegistry : KeyValueStore {
    private val sdkVersions = mutableMapOf<String, String>()

    override fun put(sdkName: String, sdkVersion: String) {
        sdkVersions[sdkName] = sdkVersion
    }

    /**
     * Returns the live backing map, not a copy.
     */
    override fun getAll(): Map<String, String> = sdkVersions
}
