/*
 * Wraps a UserActivityTransition as a "user_activity_transition" tuple; as a plain class it
 * compares by identity.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.cms.types.UserActivityTransition

class UserActivityTransitionTuple(val userActivityTransition: UserActivityTransition) :
    WritableTuple("user_activity_transition")
