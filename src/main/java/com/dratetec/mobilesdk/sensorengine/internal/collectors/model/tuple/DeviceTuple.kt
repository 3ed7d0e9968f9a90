/*
 * Describes the handset (manufacturer, model, product, id, radio, brand, OS version fields and two
 * service versions) as a value that ConfigTuple nests under "device". Gson writes each field under
 * its @SerializedName key. The nullable fields (radio and both service versions) are compared with
 * null-safe != and hashed as 0 when null, which keeps equals and hashCode consistent.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.google.gson.annotations.SerializedName

class DeviceTuple(
    @SerializedName("manufacturer") private val manufacturer: String,
    @SerializedName("model") private val model: String,
    @SerializedName("product") private val product: String,
    @SerializedName("id") private val id: String,
    @SerializedName("radio") private val radio: String?,
    @SerializedName("brand") private val brand: String,
    @SerializedName("version_release") private val versionRelease: String,
    @SerializedName("version_sdk_int") private val versionSdkInt: String,
    @SerializedName("version_codename") private val versionCodename: String,
    @SerializedName("version_incremental") private val versionIncremental: String,
    @SerializedName("version_google_play_services") private val versionGooglePlayServices: Int?
) {

    /**
     * The constructor does not take this field, so instances built through it always hold null.
     * Gson omits null fields unless serializeNulls is enabled. equals and hashCode still include
     * the field.
     */
    @SerializedName("version_huawei_mobile_services")
    private val versionHuaweiMobileServices: Int? = null

    override fun toString(): String {
        return "DeviceTuple(manufacturer=$manufacturer, model=$model, product=$product, id=$id, radio=$radio, brand=$brand, versionRelease=$versionRelease, versionSdkInt=$versionSdkInt, versionCodename=$versionCodename, versionIncremental=$versionIncremental, versionGooglePlayServices=$versionGooglePlayServices, versionHuaweiMobileServices=$versionHuaweiMobileServices)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceTuple) return false

        if (manufacturer != other.manufacturer) return false
        if (model != other.model) return false
        if (product != other.product) return false
        if (id != other.id) return false
        if (radio != other.radio) return false
        if (brand != other.brand) return false
        if (versionRelease != other.versionRelease) return false
        if (versionSdkInt != other.versionSdkInt) return false
        if (versionCodename != other.versionCodename) return false
        if (versionIncremental != other.versionIncremental) return false
        if (versionGooglePlayServices != other.versionGooglePlayServices) return false
        if (versionHuaweiMobileServices != other.versionHuaweiMobileServices) return false

        return true
    }

    /**
     * Applies the standard multiplier-31 fold over all twelve fields in declaration order.
     * Reordering the steps changes every hash value, though not equality.
     */
    override fun hashCode(): Int {
        var result = manufacturer.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + product.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (radio?.hashCode() ?: 0)
        result = 31 * result + brand.hashCode()
        result = 31 * result + versionRelease.hashCode()
        result = 31 * result + versionSdkInt.hashCode()
        result = 31 * result + versionCodename.hashCode()
        result = 31 * result + versionIncremental.hashCode()
        result = 31 * result + (versionGooglePlayServices?.hashCode() ?: 0)
        result = 31 * result + (versionHuaweiMobileServices?.hashCode() ?: 0)
        return result
    }
}
