/*
 * Holds one ranking category, with its title, count, the user's own rank, the top users and flags
 * that control what is displayed. The constructor fills only title, count, userRank and topUsers,
 * and every other field stays null until it is set or deserialized.
 */
package com.talvario.drivewell.api.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Category(title: String?, count: Int?, userRank: UserRank?, topUsers: List<TopUser>) : Serializable {
    @JvmField
    @SerializedName(value = "user_rank")
    var userRank: UserRank? = null
    @JvmField
    var title: String? = null
    @JvmField
    var description: String? = null
    @JvmField
    var count: Int? = null
    /**
     * Starts as an empty list, not null, before init assigns the list that was passed in.
     */
    @JvmField
    @SerializedName(value = "top_users")
    var topUsers = listOf<TopUser>()
    @JvmField
    @SerializedName(value = "display_count")
    var displayCount: Boolean? = null
    @JvmField
    @SerializedName(value = "display_invite_friends")
    var displayInviteFriends: Boolean? = null
    @JvmField
    @SerializedName(value = "display_state_column")
    var displayStateColumn: Boolean? = null
    /**
     * This field has no SerializedName, so Gson maps it by its own field name.
     */
    @JvmField
    var hideUserExpansion: Boolean? = null
    @JvmField
    @SerializedName(value = "nav_label")
    var navLabel: String? = null

    init {
        this.title = title
        this.count = count
        this.userRank = userRank
        this.topUsers = topUsers
    }
}
