/*
 * Email invite content: address, subject, body and format, printed as JSON by toString.
 */
package com.talvario.drivewell.api.model

import com.talvario.sdk.util.GsonHelper

class FriendEmailText(var email: String?, var subject: String?, var body: String?, var format: String?) {

    override fun toString(): String {
        return GsonHelper.getGson().toJson(this)
    }
}
