/*
 * Captures the device's build identity and OS version as a Tuple. It also holds the Google and
 * Huawei mobile services version codes, which it gets from a CmsProvider when the tuple is built.
 */
package com.talvario.sdk.tuple

import android.os.Build

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.talvario.sdk.cms.CmsProvider

/**
 * The primary constructor is private, so other code can build an instance only through the
 * CmsProvider constructor below.
 */
internal data class DeviceTuple private constructor(
    val manufacturer: String,
    val model: String,
    val product: String,
    val id: String,
    val radio: String?,
    val brand: String,
    val versionRelease: String,
    val versionSdkInt: String,
    val versionCodename: String,
    val versionIncremental: String,
    val versionGooglePlayServices: Int?,
    val versionHuaweiMobileServices: Int?
) : Tuple {

    /**
     * Reads every Build value once, when the object is built. SDK_INT is stored as text, for
     * example "33", and getRadioVersion can return null when the radio version is unknown.
     */
    constructor(cmsProvider: CmsProvider): this(
        manufacturer = Build.MANUFACTURER,
        model = Build.MODEL,
        product = Build.PRODUCT,
        id = Build.ID,
        radio = Build.getRadioVersion(),
        brand = Build.BRAND,
        versionRelease = Build.VERSION.RELEASE,
        versionSdkInt = Build.VERSION.SDK_INT.toString(),
        versionCodename = Build.VERSION.CODENAME,
        versionIncremental = Build.VERSION.INCREMENTAL,
        versionGooglePlayServices = cmsProvider.getGmsVersionCode(),
        versionHuaweiMobileServices = cmsProvider.getHmsVersionCode()
    )
}
