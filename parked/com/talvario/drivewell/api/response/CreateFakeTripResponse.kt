package com.talvario.drivewell.api.response

import serialization.FieldKey

/**
 * Every field is nullable and starts as null, so a key missing from the server payload leaves that
 * property null rather than failing.
 */
class CreateFakeTripResponse {
    /**
     * device identifier
     */
    @FieldKey("device_id")
    var deviceID: String? = null

    /**
     * drive identifier
     */
    @FieldKey("drive_id")
    var driveID: String? = null

    /**
     * customer key
     */
    @FieldKey("customer_key")
    var customerKey: String? = null

    /**
     * user identifier
     */
    @FieldKey("user_id")
    var userID: String? = null
    @FieldKey("account_id")
    var accountID: String? = null
}
