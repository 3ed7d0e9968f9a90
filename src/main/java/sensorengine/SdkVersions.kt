package sensorengine

/**
 * Versions of the SDKs in the app, by SDK name.
 */
interface SdkVersions {
    fun getSdkVersions(): Map<String, String>

    fun registerSdk(sdkName: String, sdkVersion: String)
}
