/*
 * Builds a friend invitation for one or more invitees and serializes itself to JSON; the companion
 * factories make each invitee by email, phone or username.
 */
package com.talvario.drivewell.api.request

import com.talvario.sdk.util.GsonHelper

class InviteFriendRequest(to: ArrayList<Invitee>) {
    class Invitee(
        @JvmField val name: String?,
        @JvmField val email: String?,
        @JvmField val mobile: String?,
        @JvmField val username: String?
    )

    constructor(invitee: Invitee) : this(arrayListOf(invitee))

    var to: List<Invitee> = to

    fun getEmail(): String? {
        /**
         * Reads only the first invitee and throws IndexOutOfBoundsException when the list is
         * empty.
         */
        return to[0].email
    }

    fun getMobile(): String? {
        return to[0].mobile
    }

    override fun toString(): String {
        return GsonHelper.getGson().toJson(this)
    }

    companion object {
        /**
         * Each factory fills only its own contact fields and leaves the others null.
         */
        @JvmStatic
        fun getInviteeByEmail(name: String?, email: String?): Invitee = Invitee(name, email, null, null)
        @JvmStatic
        fun getInviteeByPhone(name: String?, mobile: String?): Invitee = Invitee(name, null, mobile, null)
        @JvmStatic
        fun getInviteeByUsername(username: String?): Invitee = Invitee(null, null, null, username)
    }
}
