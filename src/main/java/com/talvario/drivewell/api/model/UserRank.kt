/*
 * One user's nullable rank, name, score, distance and state, with a description that can only be
 * set after construction.
 */
package com.talvario.drivewell.api.model

class UserRank(@JvmField var rank: Int? = null, @JvmField var name: String? = null, @JvmField var score: Float? = null, @JvmField var distance: Float? = null, @JvmField var state: String? = null) {
    @JvmField var description: String? = null
}
