/*
 * Text message invite: a mobile number and its text, printed as JSON.
 */
package com.talvario.drivewell.api.model

import com.talvario.sdk.util.GsonHelper

class FriendMobileText(var mobile: String?, var text: String?) {

    override fun toString(): String {
        return GsonHelper.getGson().toJson(this)
    }
}
