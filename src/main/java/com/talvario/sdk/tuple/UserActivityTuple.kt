/*
 * Wraps a UserActivity as a "user_activity" tuple, with no timestamp of its own.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.cms.types.UserActivity

class UserActivityTuple(val userActivity: UserActivity) :
    WritableTuple("user_activity")
