/*
 * Facebook share content with name, description, picture, caption and link, all nullable, printed
 * as JSON by toString.
 */
package com.talvario.drivewell.api.model

import com.talvario.sdk.util.GsonHelper

class FriendFacebookText(@JvmField var name: String?, @JvmField var description: String?, @JvmField var picture: String?,
                         @JvmField var caption: String?, @JvmField var link: String?) {
    override fun toString(): String {
        return GsonHelper.getGson().toJson(this)
    }
}
