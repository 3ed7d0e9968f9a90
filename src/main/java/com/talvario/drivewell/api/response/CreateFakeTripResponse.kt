/*
 * Holds the identifiers that a trip creation call returns. Each one is a nullable string that Gson
 * fills from its snake_case key, and it stays null when the key is absent.
 */
package com.talvario.drivewell.api.response

import com.google.gson.annotations.SerializedName
class CreateFakeTripResponse {
    /**
     * device identifier
     */
    @SerializedName("device_id")
    var deviceID: String? = null

    /**
     * drive identifier
     */
    @SerializedName("drive_id")
    var driveID: String? = null

    /**
     * customer key
     */
    @SerializedName("customer_key")
    var customerKey: String? = null

    /**
     * user identifier
     */
    @SerializedName("user_id")
    var userID: String? = null
    /**
     * account identifier
     */
    @SerializedName("account_id")
    var accountID: String? = null
}
