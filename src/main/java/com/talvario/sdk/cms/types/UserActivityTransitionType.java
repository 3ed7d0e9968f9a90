package com.talvario.sdk.cms.types;

/**
 * Whether an activity transition entered or left the activity.
 */
public enum UserActivityTransitionType {
    ENTER,
    EXIT
}
