package com.talvario.sdk.internal.types

/**
 * Which impact wins when phone and tag report one at the same time (pref phone_impact_behavior_in_tag_mode).
 */
@Suppress("EnumEntryName")
enum class CrashDetectorSimultaneousCrashesPolicy {
    allow_phone_impacts,
    suppress_phone_impacts,
    tag_impacts_preempt_phone_impacts,
}
