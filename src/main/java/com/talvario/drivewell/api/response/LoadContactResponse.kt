/*
 * Response that carries the loaded contacts.
 */
package com.talvario.drivewell.api.response

import com.talvario.drivewell.api.model.SimpleContacts
import com.talvario.sdk.types.AppServerResponse

/**
 * Without a SerializedName, Gson matches contactList by its field name under the default naming
 * policy.
 */
class LoadContactResponse : AppServerResponse() {
    /**
     * loaded contacts
     * @see SimpleContacts
     */
    @JvmField
    var contactList: SimpleContacts? = null
}
